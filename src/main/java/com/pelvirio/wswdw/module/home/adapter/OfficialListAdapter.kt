/*
 * Lists the official levels from the user config and marks each one against the level passed in.
 * The init block builds the rows once from UserSession.userConfig. It pairs each entry with an
 * icon from levelResIds by index. convert then compares each row's level with level to choose
 * unlocked, current or locked styling.
 */
package com.pelvirio.wswdw.module.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelvirio.wswdw.App
import com.shuke.cyyhja.R

import app.manager.UserSession
import app.home.model.entity.OfficialEntity

/**
 * The list starts as null and is filled in init; level is read on every bind, so changing it shows
 * only on rows bound afterwards.
 */
class OfficialListAdapter(id: Int, var level: Int) :
    BaseQuickAdapter<OfficialEntity, BaseViewHolder>(id, null) {

    /**
     * Fifteen icons, indexed by the entry's position in officialLevel, not by its level value.
     */
    private val levelResIds = arrayOf(
        R.drawable.ic_official_level_0,
        R.drawable.ic_official_level_1,
        R.drawable.ic_official_level_2,
        R.drawable.ic_official_level_3,
        R.drawable.ic_official_level_4,
        R.drawable.ic_official_level_5,
        R.drawable.ic_official_level_6,
        R.drawable.ic_official_level_7,
        R.drawable.ic_official_level_8,
        R.drawable.ic_official_level_9,
        R.drawable.ic_official_level_10,
        R.drawable.ic_official_level_11,
        R.drawable.ic_official_level_12,
        R.drawable.ic_official_level_13,
        R.drawable.ic_official_level_14
    )

    init {
        // With no userConfig no data is set here; entries past the fifteenth are dropped because
        // there is no icon for them.
        UserSession.userConfig?.let {
            val dataList = ArrayList<OfficialEntity>()
            it.officialLevel.forEachIndexed { index, data ->
                if (index < levelResIds.size) {
                    dataList.add(OfficialEntity(data.desc, data.total, data.level, levelResIds[index]))
                }
            }
            setNewData(dataList)
        }
    }

    override fun convert(holder: BaseViewHolder, item: OfficialEntity) {
        holder.setText(R.id.official_name_tv, item.name)
        val officialNeedNumTv = holder.getView<TextView>(R.id.official_need_num_tv)
        officialNeedNumTv.text = String.format(
            App.instance.resources.getString(R.string.dialog_official_need_num_text),
            item.needNum
        )
        val officialIv = holder.getView<ImageView>(R.id.official_iv)
        // With level = 3, rows of level 0 to 2 use the unlocked background, level 3 the current
        // one, and 4 upward the locked one with the icon hidden; the icon resource is still set in
        // that case.
        if (item.level < level) {
            officialIv.visibility = View.VISIBLE
            officialNeedNumTv.setTextColor(
                ContextCompat.getColor(holder.itemView.context, R.color.color_643c08)
            )
            holder.setImageResource(R.id.official_iv, item.resImg)
            holder.setImageResource(R.id.official_bg_iv, R.drawable.ic_dialog_official_already_unlock)
        } else if (item.level == level) {
            officialIv.visibility = View.VISIBLE
            officialNeedNumTv.setTextColor(
                ContextCompat.getColor(holder.itemView.context, R.color.color_fff7e5)
            )
            holder.setImageResource(R.id.official_iv, item.resImg)
            holder.setImageResource(R.id.official_bg_iv, R.drawable.ic_dialog_official_current)
        } else if (item.level > level) {
            officialIv.visibility = View.GONE
            officialNeedNumTv.setTextColor(
                ContextCompat.getColor(holder.itemView.context, R.color.color_643c08)
            )
            holder.setImageResource(R.id.official_iv, item.resImg)
            holder.setImageResource(R.id.official_bg_iv, R.drawable.ic_dialog_official_not_unlock)
        }
    }
}
