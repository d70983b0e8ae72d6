/*
 * Shows one audio track and drives MediaPlayerService to play it, keeping the play button, seek
 * bar and time labels in step with what the service broadcasts back. The activity reads the title,
 * path and image from its launch intent. initView then either starts the track through playAudio
 * or leaves the service as it is. Commands go out as broadcasts built by sendBroadCast. Replies
 * come in through broadcastReceiver, which is registered only between onResume and onPause, and
 * are passed to setAudioData. audioDir and audioState hold the last track and state the service
 * reported, and isCurrentAudioPlaying compares audioDir with musicDir to choose between toggling
 * playback and starting fresh.
 */
package ir.belmedor.step.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import ir.belmedor.step.R
import ir.belmedor.step.databinding.ActivityMusicBinding
import ir.belmedor.step.event.MediaPlayerEvents
import ir.belmedor.step.helper.DatabaseHelper
import ir.belmedor.step.model.MusicModel
import ir.belmedor.step.service.MediaPlayerService
import ir.belmedor.step.util.PreferenceHandler

class MusicActivity : BaseActivity() {
    private lateinit var binding: ActivityMusicBinding

    private var musicTitle: String = ""
    private var musicDir  : String = ""
    private var musicImage: String = ""

    /**
     * Path the service last reported. It stays empty until the first broadcast arrives or until
     * setMediaPlayer assigns it.
     */
    private var audioDir  : String = ""
    /**
     * Last state reported by the service. 0 means nothing has been reported yet, and setLoading
     * shows the loader in that case.
     */
    private var audioState: Int = 0

    private var image: Bitmap? = null
    private var isLoadImage: Boolean = false

    /**
     * A broadcast with a non-empty path forwards its state, position and duration, each defaulting
     * to 0. A missing or empty path closes the screen.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!TextUtils.isEmpty(intent.getStringExtra(MediaPlayerService.MUSIC_PATH_KEY))){
                intent.getStringExtra(MediaPlayerService.MUSIC_PATH_KEY)?.let {
                    setAudioData(
                        intent.getIntExtra(MediaPlayerService.MUSIC_STATE_KEY, 0),it,
                        intent.getIntExtra(MediaPlayerService.MUSIC_CURRENT_POSITION_KEY, 0),
                        intent.getIntExtra(MediaPlayerService.MUSIC_DURATION_KEY, 0))
                }
            }else{
                finish()
            }
        }
    }

    companion object {

        private const val MUSIC_TITLE_EXTRA = "musicTitleExtra"
        private const val MUSIC_DIR_EXTRA = "musicDirExtra"
        private const val MUSIC_IMAGE_EXTRA = "musicImageExtra"

        /**
         * Only dir is required. title and image default to empty strings, and processIntent reads
         * all three extras back.
         */
        fun createIntent(
            context: Context,
            title: String = "",
            dir: String,
            image: String = "",
        ): Intent {
            val intent = Intent(context, MusicActivity::class.java)
            intent.putExtra(MUSIC_TITLE_EXTRA, title)
            intent.putExtra(MUSIC_DIR_EXTRA, dir)
            intent.putExtra(MUSIC_IMAGE_EXTRA, image)
            return intent
        }
    }

    /**
     * Takes milliseconds and truncates them to whole seconds, without zero-padding. 65000 gives 65
     * s, which becomes "1 : 5"; 42000 gives "0 : 42".
     */
    private fun convertSecondsToMinutes(milliseconds: Int): String {
        var musicTime = ""
        val seconds = milliseconds / 1000
        musicTime = if (seconds >= 60) {
            val min = seconds / 60
            val sec = seconds - (min * 60)
            "$min : $sec"

        } else {
            "0 : $seconds"
        }

        return musicTime
    }

    private fun hideLoadProgress() {
        binding.musicProcess.visibility = View.INVISIBLE
    }

    /**
     * Replaces the default navigation icon with a custom back image that finishes the activity.
     * The title comes from musicTitle, so this must run after processIntent.
     */
    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar_main)
        setSupportActionBar(toolbar)
        toolbar.setContentInsetsAbsolute(0, 0)
        toolbar.navigationIcon = null
        val title: TextView = findViewById(R.id.toolbar_title)
        title.setText(musicTitle)

        val navigationIcon: ImageView = findViewById(R.id.toolbar_navigation_icon)
        navigationIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_app_back))
        navigationIcon.setOnClickListener {
            finish()
        }

        title.visibility = View.VISIBLE

    }

    /**
     * Clears the bar and labels, then calls setLoading; the loader shows because audioState is
     * still 0.
     */
    private fun initView() {

        binding.musicSeekBar.progress = 0
        binding.musicTimeStart.text = ""
        binding.musicTimeEnd.text = ""
        setLoading()
        if (isCurrentAudioPlaying()) {
            when (audioState) {
                // playing: offer pause
                MediaPlayerEvents.MEDIA_PLAY_STATE ->binding. musicPlaybtn.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.evp_action_pause
                    )
                )
                // paused: offer play
                MediaPlayerEvents.MEDIA_PAUSE_STATE -> binding.musicPlaybtn.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.evp_action_play
                    )
                )
            }
        } else {
            // Starts this track when the URL stored by playAudio differs from musicDir. If the URL
            // matches, it starts the track only when the stored model for MusicModel.MUSIC_ID
            // exists and is not playing.
            val musicModel = DatabaseHelper.getInstance().getMusicModel(MusicModel.MUSIC_ID)
            if (PreferenceHandler.getCurrentMediaUrl(this) != musicDir) {
                setMediaPlayer()
            } else {
                if (musicModel != null  && !musicModel.isPlaying) {
                    setMediaPlayer()
                }
            }

        }

        // Only paths not starting with "http" are given to the retriever as a data source. Any
        // embedded picture is decoded into image, which setLoading displays once the service
        // reports a state.
        val retriever = MediaMetadataRetriever()

        if (!musicDir.startsWith("http")) {
            retriever.setDataSource(musicDir)
        }

        retriever.embeddedPicture?.let {
            image = BitmapFactory.decodeByteArray(it, 0, it.size)
        }
        retriever.release()


        binding.musicPlaybtn.setOnClickListener {
            setMediaPlayer()
        }

        // Restarts by asking the service to seek to 0 while keeping the current state.
        binding.musicRestart.setOnClickListener {
            sendBroadCast(musicDir, musicTitle, musicImage, audioState, 0)
        }

        binding.musicSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // When the bar reaches max, the button shows play, because a tap at that point
                // restarts the track through setMediaPlayer.
                if (progress == binding.musicSeekBar.max) {


                    binding.musicPlaybtn.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@MusicActivity,
                            R.drawable.evp_action_play
                        )
                    )
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // The bar counts seconds but the service takes milliseconds, so a progress of 45 is
            // sent as 45000.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                sendBroadCast(
                    musicDir, musicTitle, musicImage, audioState, seekBar.progress * 1000
                )
            }
        })
    }

    private fun isCurrentAudioPlaying(): Boolean {

        if (!TextUtils.isEmpty(audioDir)) {
            // Compares case-insensitively. An empty audioDir means the service has not reported
            // this track, so the result is false.
            if (audioDir.equals(musicDir, true)) {
                return true
            }
        }
        return false
    }

    /**
     * Stores the title, URL and image in preferences, which initView reads on later opens, then
     * starts the service. Paths starting with "http" are sent without the ACTION_PLAY action.
     */
    private fun playAudio() {

        PreferenceHandler.setCurrentMediaTitle(this, musicTitle)
        PreferenceHandler.setCurrentMediaUrl(this, musicDir)
        PreferenceHandler.setCurrentMediaImage(this, musicImage)
        val music = Intent(this, MediaPlayerService::class.java)
        music.putExtra(MediaPlayerService.MEDIA_PATH_KEY, musicDir)
        music.putExtra(MediaPlayerService.MEDIA_TITLE_KEY, musicTitle)
        music.putExtra(MediaPlayerService.MEDIA_IMAGE_KEY, musicImage)
        if (!musicDir.startsWith("http")) {
            music.action = MediaPlayerService.ACTION_PLAY
        }
        startService(music)
    }

    private fun processIntent() {
        // The string templates turn a missing extra into the text "null" rather than leaving the
        // field empty.
        musicTitle = "${intent.getStringExtra(MUSIC_TITLE_EXTRA)}"
        musicDir = "${intent.getStringExtra(MUSIC_DIR_EXTRA)}"
        musicImage = "${intent.getStringExtra(MUSIC_IMAGE_EXTRA)}"
    }

    /**
     * seekTo defaults to -1 when no seek is requested. The state passed is the one being asked
     * for: MEDIA_PAUSE_STATE to pause, MEDIA_PLAY_STATE to play.
     */
    private fun sendBroadCast(
        mediaUrl: String,
        mediaTitle: String,
        mediaImageUrl: String?,
        state: Int,
        seekTo: Int = -1
    ) {
        // Sends the path, requested state, title, image and seek position to the service's
        // receiver action.
        val musicReceiverIntent = Intent(MediaPlayerService.MEDIA_SERVICE_RECEIVER)
        musicReceiverIntent.putExtra(MediaPlayerService.MEDIA_PATH_KEY, mediaUrl)
        musicReceiverIntent.putExtra(MediaPlayerService.MEDIA_STATE_KEY, state)
        musicReceiverIntent.putExtra(MediaPlayerService.MEDIA_TITLE_KEY, mediaTitle)
        musicReceiverIntent.putExtra(MediaPlayerService.MEDIA_IMAGE_KEY, mediaImageUrl)
        musicReceiverIntent.putExtra(MediaPlayerService.MEDIA_SEEK_TO_KEY, seekTo)
        sendBroadcast(musicReceiverIntent)
        // The pause icon is set after every send, whatever state was requested. setMediaPlayer
        // replaces it with play right after a pause request.
        binding. musicPlaybtn.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.evp_action_pause
            )
        )
    }

    /**
     * Stores the reported state and path, which isCurrentAudioPlaying and setMediaPlayer rely on.
     * At the end of the bar the button shows play; otherwise the icon follows the state.
     */
    private fun setAudioData(state: Int, audioUrl: String, currentPosition: Int, duration: Int) {
        audioState = state
        audioDir= audioUrl
        if (binding.musicSeekBar.progress==binding.musicSeekBar.max){
            binding. musicPlaybtn.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.evp_action_play
                )
            )
        }else{
            when (audioState) {
                // playing: offer pause
                MediaPlayerEvents.MEDIA_PLAY_STATE ->binding. musicPlaybtn.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.evp_action_pause
                    )
                )
                // paused: offer play
                MediaPlayerEvents.MEDIA_PAUSE_STATE -> binding. musicPlaybtn.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.evp_action_play
                    )
                )
                // The stop state closes the screen.
                MediaPlayerEvents.MEDIA_STOP_STATE -> finish()
            }
        }
        // Runs after the state switch on every broadcast, including one carrying the stop state.
        setAudioTime(currentPosition, duration)
        setLoading()

        }

    private fun setAudioTime(currentPosition: Int, duration: Int) {
        // Bar values are whole seconds. For currentPosition 30000 and duration 180000: progress
        // 30, max 180, start "0 : 30", end "-2 : 30".
        binding.musicSeekBar.progress = currentPosition / 1000
        binding. musicSeekBar.max = duration / 1000
        binding. musicTimeStart.text = convertSecondsToMinutes(currentPosition)
        binding. musicTimeEnd.text = "-" + convertSecondsToMinutes(duration - currentPosition)
    }

    /**
     * Once the service has reported, the loader is hidden. The extracted bitmap is shown if there
     * is one; otherwise the placeholder icon is made visible.
     */
    private fun setLoading() {
        // state 0: the player has not reported yet
        if (audioState == 0) {
            showLoadProgress()
            binding.musicIcon.visibility = View.GONE

        } else {
            hideLoadProgress()
            if (image != null) {
                if (!isLoadImage) {
                    binding.musicImg.setImageBitmap(image)
                    isLoadImage = false
                }
            } else {
                binding.musicIcon.visibility = View.VISIBLE

            }
        }
    }


    /**
     * If this track is the one the service reported, the tap toggles pause and play, or restarts
     * it on the stop state or at the end of the bar. Any other track is started fresh.
     */
    private fun setMediaPlayer() {
        if (isCurrentAudioPlaying()) {
            // At the end of the bar the track is started again through the service instead of
            // being toggled.
            if(binding.musicSeekBar.progress==binding.musicSeekBar.max){
                audioDir= musicDir
                playAudio()
            }else{
                when (audioState) {
                    MediaPlayerEvents.MEDIA_PLAY_STATE -> {
                        // Asks for pause, then sets the play icon over the pause icon that
                        // sendBroadCast just set.
                        sendBroadCast(musicDir, musicTitle, musicImage, MediaPlayerEvents.MEDIA_PAUSE_STATE)
                        binding.musicPlaybtn.setImageDrawable(
                            ContextCompat.getDrawable(
                                this,
                                R.drawable.evp_action_play
                            )
                        )
                    }
                    MediaPlayerEvents.MEDIA_PAUSE_STATE -> {
                        sendBroadCast(musicDir, musicTitle, musicImage, MediaPlayerEvents.MEDIA_PLAY_STATE)
                        binding. musicPlaybtn.setImageDrawable(
                            ContextCompat.getDrawable(
                                this,
                                R.drawable.evp_action_pause
                            )
                        )
                    }
                    // A stopped track is started again through playAudio.
                    MediaPlayerEvents.MEDIA_STOP_STATE -> playAudio()
                }
            }

        } else {
            // Records musicDir before starting, so the next tap is treated as a toggle of this
            // track.
            audioDir= musicDir
            playAudio()
        }
    }

    private fun showLoadProgress() {
        binding.musicProcess.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMusicBinding.inflate(layoutInflater)
        setContentView(binding. root)

        // processIntent must come first, because initToolbar and initView read musicTitle and
        // musicDir.
        processIntent()
        disableDrawer()
        initToolbar()
        initView()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume. Broadcasts sent while the activity is paused
        // are missed, so the screen catches up on the next update after it resumes.
        unregisterReceiver(broadcastReceiver)
    }

    override fun onResume() {
        super.onResume()
        val broadCastIntentFilter = IntentFilter()
        broadCastIntentFilter.addAction(MediaPlayerService.MUSIC_ACTIVITY_RECEIVER)
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver; only
        // the app's own broadcasts on MUSIC_ACTIVITY_RECEIVER get through.
        ContextCompat.registerReceiver(this, broadcastReceiver, broadCastIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }
}
