/*
 * Stores one music playback flag in the music_model table.
 */
package ir.belmedor.step.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import ir.belmedor.step.helper.DatabaseHelper

@DatabaseTable(tableName = MusicModel.TABLE_NAME)
class MusicModel {

    @DatabaseField(id = true)
    var id: Int = 0
    @DatabaseField
    var isPlaying: Boolean = false

    /**
     * Pins the id to MUSIC_ID before saving through DatabaseHelper, so every call writes the flag
     * under the same key instead of adding new ids.
     */
    fun isMusicPlaying(isPlaying: Boolean) {
        this.id = MUSIC_ID
        this.isPlaying = isPlaying
        DatabaseHelper.getInstance().insertMusicModels(this)
    }

    companion object {

        const val TABLE_NAME = "music_model"

        const val MUSIC_ID = 1
    }
}
