/*
 * Static wrapper over one shared MMKV instance, which callers must assign to mmkv. Until it is
 * set, reads return defaults (false, 0, the given int, an empty string) and put does nothing.
 */
package ad.bridge

import com.tencent.mmkv.MMKV

object MmkvStore {
    @JvmField
    var mmkv: MMKV? = null

    @JvmStatic
    fun getBoolean(key: String): Boolean {
        // Comparing with true maps both a stored false and a missing instance to false.
        return mmkv?.decodeBool(key, false) == true
    }

    fun getInt(s: String): Int {
        return mmkv?.decodeInt(s, 0) ?: 0
    }

    fun getIntOrDefault(s: String, i: Int): Int {
        return mmkv?.decodeInt(s, i) ?: i
    }

    @JvmStatic
    fun getString(key: String): String {
        return mmkv?.decodeString(key, "") ?: ""
    }

    // Encodes by the value's runtime type; any other value is stored as its string form
    @JvmStatic
    fun put(key: String, o: Any?) {
        // The checked types do not overlap. Null or any other type, such as a Char 'x', falls to
        // else and is stored as the string "null" or "x", so it can only be read back with
        // getString.
        when (o) {
            is ByteArray -> {
                mmkv?.encode(key, o)
            }
            is String -> {
                mmkv?.encode(key, o)
            }
            is Boolean -> {
                mmkv?.encode(key, o)
            }
            is Double -> {
                mmkv?.encode(key, o)
            }
            is Long -> {
                mmkv?.encode(key, o)
            }
            is Int -> {
                mmkv?.encode(key, o)
            }
            is Float -> {
                mmkv?.encode(key, o)
            }
            else -> {
                mmkv?.encode(key, o.toString())
                return
            }
        }
    }
}
