/*
 * Generic page of results: paging counters plus the items of type T for that page.
 */
package app.home.model.entity

import app.model.base.SerializableBean

data class PageEntity<T>(
    val totalCount: Int,
    val pageSize: Int,
    val totalPage: Int,
    val currPage: Int,
    val list: ArrayList<T>
) : SerializableBean()
