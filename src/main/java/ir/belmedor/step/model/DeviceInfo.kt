package ir.belmedor.step.model

import com.google.gson.annotations.SerializedName

/**
 * Device and app version, serialized with Gson and compared with the JSON that
 * DeviceInfoPreferences stores. Not a database row.
 */
data class DeviceInfo(
    @SerializedName("device_name")
    val deviceName: String?,
    @SerializedName("sdk_version")
    val sdkVersion: Int,
    @SerializedName("version_code")
    val versionCode: Int,
    @SerializedName("version_name")
    val versionName: String?
)
