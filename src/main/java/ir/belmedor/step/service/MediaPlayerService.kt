/*
 * Plays one audio source at a time, either a local path or an http stream, behind a MediaSession
 * and a media-style notification. onStartCommand takes the path, title and image extras and
 * requests audio focus. On the first start it builds the session and the player; for a new path it
 * rebuilds only the player. initMediaPlayer prepares the player asynchronously, and onPrepared
 * starts playback. playMedia, pauseMedia, resumeMedia and stopMedia each broadcast the state to
 * the activity and refresh the notification, and the first three also refresh the session state.
 * Commands come back through notification PendingIntents that re-enter onStartCommand, through
 * session callbacks and through the MEDIA_SERVICE_RECEIVER broadcast, so mediaSession must exist
 * before any of the methods that dereference it with !! run.
 */
package ir.belmedor.step.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.media.session.MediaSessionManager
import android.os.AsyncTask
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.RemoteException
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import ir.belmedor.step.R
import ir.belmedor.step.event.MediaPlayerEvents
import ir.belmedor.step.helper.ImageLoaderHelper
import ir.belmedor.step.model.MusicModel
import ir.belmedor.step.ui.activity.MusicActivity
import ir.belmedor.step.util.Logger
import java.io.IOException

class MediaPlayerService :
    MediaBrowserServiceCompat(),
    MediaPlayer.OnCompletionListener,
    MediaPlayer.OnPreparedListener,
    MediaPlayer.OnErrorListener,
    MediaPlayer.OnSeekCompleteListener,
    MediaPlayer.OnInfoListener,
    MediaPlayer.OnBufferingUpdateListener,
    AudioManager.OnAudioFocusChangeListener {

    // MediaSession
    private var mediaSessionManager: MediaSessionManager? = null
    /**
     * Created once, in initMediaSession. updateMetaData, setMediaPlaybackState and
     * buildNotification all assert that it is non-null.
     */
    private var mediaSession: MediaSessionCompat? = null
    /**
     * The session's own controller, so the play, pause and stop calls made in
     * handleIncomingActions land in the callback set in initMediaSession.
     */
    private var transportControls: MediaControllerCompat.TransportControls? = null
    /**
     * Set in requestAudioFocus and read by removeAudioFocus.
     */
    private var audioManager: AudioManager? = null
    /**
     * Replaced on every initMediaPlayer call; the previous instance is released first.
     */
    private var mediaPlayer: MediaPlayer? = null

    // path to the audio file
    private var mediaPath: String? =
        null

    //Used to pause/resume MediaPlayer
    private var resumePosition: Int = 0
    /**
     * Title and image URL are overwritten together with mediaPath by onStartCommand and
     * onMediaStateChanged, and buildNotification asserts all three are non-null.
     */
    private var mediaTitle: String? = null
    private var mediaImage: String? =
        null

    /**
     * Never assigned; buildNotification creates a fresh builder on each call.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * The last status passed to buildNotification, reused by loadImage to rebuild the same
     * notification once the cover arrives.
     */
    private var currentState: PlaybackStatus? = null
    /**
     * Cover bitmap shared by initMediaPlayer (embedded art), loadImage (downloaded image) and
     * getImage; it is cleared when a new track arrives through onStartCommand.
     */
    private var image: Bitmap? = null
    private var isPlaying: Boolean = false

    /**
     * Returned by onBind so a bound component can reach this instance directly.
     */
    private val iBinder = LocalBinder()

    private var isReceiverRegistered = false

    // Handler to update the current time (current position in stream)
    private val handler = Handler()
    /**
     * Calls the player directly, so no state broadcast, notification or session update follows
     * this pause.
     */
    private val noisyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // pause media when headphones were unplugged
            mediaPlayer?.let {
                if (it.isPlaying) {
                    it.pause()
                }
            }
        }
    }

    /**
     * Position ticker: playMedia and resumeMedia post it, and pauseMedia and stopMedia remove it.
     * While the player is playing it broadcasts the position and reposts itself every 1000 ms;
     * once the player stops playing it simply does not repost, which ends the loop.
     */
    private val sendMediaCurrentPosition = object : Runnable {
        override fun run() {
            try {
                mediaPlayer?.let {
                    if (it.isPlaying) {
                        // currentPosition and duration are in milliseconds, as MediaPlayer reports
                        // them.
                        sendBroadCast(
                            MediaPlayerEvents(
                                MediaPlayerEvents.MEDIA_PLAY_STATE,
                                mediaTitle,
                                mediaImage,
                                mediaPath,
                                it.currentPosition,
                                it.duration
                            )
                        )
                        // Reschedule the runnable each second
                        handler.postDelayed(this, 1000)
                    }
                }
            } catch (e: Exception) {
                // Any failure here also skips the repost, which ends the loop.
                e.printStackTrace()
            }
        }
    }

    /**
     * Handles state and seek commands sent by the app to MEDIA_SERVICE_RECEIVER.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The filter also admits MEDIA_SERVICE_SEEK_TO_RECEIVER, but only this action is acted
            // on.
            if (intent.action == MEDIA_SERVICE_RECEIVER) {
                val positionSeekTo = intent.getIntExtra(MEDIA_SEEK_TO_KEY, 0)
                // A seek value of -1 marks a state change. A missing extra reads as 0 and
                // therefore takes the seek branch.
                if (positionSeekTo == -1){
                    intent.getStringExtra(MEDIA_PATH_KEY)?.let {
                        // When a path is present, the title and image extras must be present as
                        // well, because of the !! assertions.
                        onMediaStateChanged(
                            it,
                            intent.getStringExtra(MEDIA_TITLE_KEY)!!,
                            intent.getStringExtra(MEDIA_IMAGE_KEY)!!,
                            intent.getIntExtra(MEDIA_STATE_KEY, 0)
                        )
                    }
                }else {
                    // A seek is applied only while the player is playing; a paused player ignores
                    // it.
                    mediaPlayer!!.let {
                        if (it.isPlaying) {
                            it.seekTo(intent.getIntExtra(MEDIA_SEEK_TO_KEY, 0))
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses the notification's toggle icon and the PendingIntent behind it.
     */
    enum class PlaybackStatus {
        PLAYING,
        PAUSED
    }

    /**
     * Lets a bound component call the service's public methods in the same process.
     */
    inner class LocalBinder : Binder() {
        //Returns instance of MediaPlayerService to call public methods from Activity.
        val service: MediaPlayerService
            get() = this@MediaPlayerService
    }

    /**
     * Reacts only to losses of focus; other focus changes fall through without action.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // lower the volume, keep playing
                val mediaPlayer = mediaPlayer!!
                if (mediaPlayer.isPlaying) {
                    // MediaPlayer volume is a 0.0–1.0 scalar per channel, so 0.1 is a tenth of
                    // full volume on both sides.
                    mediaPlayer.setVolume(0.1F, 0.1F)
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // pause playback
                pauseMedia()
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                // stop playing
                stopMedia()
            }
        }
    }

    /**
     * Every bind, whatever its intent action, receives the same LocalBinder.
     */
    override fun onBind(intent: Intent): IBinder? = iBinder

    override fun onBufferingUpdate(mp: MediaPlayer, percent: Int) {
        // we can send the percentage to the buffering bar on the app
    }

    /**
     * At completion isPlaying is already false, so stopMedia takes its not-playing branch and
     * broadcasts a stop with position 0 and duration 0. stopSelf then ends the service.
     */
    override fun onCompletion(mp: MediaPlayer) {
        // the media has come to an end
        stopMedia()
        // stop the service
        stopSelf()
    }

    /**
     * No setup happens here; the session, player and receivers are created from onStartCommand.
     */
    override fun onCreate() {
        super.onCreate()
    }

    /**
     * All steps share one try block, so if one of them throws, the remaining cleanup steps are
     * skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (mediaPlayer != null) {
                // Stops and broadcasts before the player is released, because stopMedia still
                // reads the player's position and duration.
                stopMedia()
                mediaPlayer?.release()
            }
            MusicModel().isMusicPlaying(false)
            unregisterReceiver(broadcastReceiver)
            unregisterReceiver(noisyReceiver)
            removeAudioFocus()
            removeNotification()
            mediaSession?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returning false makes MediaPlayer call onCompletion next, which stops the media and the
     * service.
     */
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        return false
    }

    /**
     * Only this app's own package receives a browse root. Any other caller gets null, which
     * refuses the browser connection.
     */
    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): MediaBrowserServiceCompat.BrowserRoot? {
        if (TextUtils.equals(clientPackageName, packageName)) {
            return MediaBrowserServiceCompat.BrowserRoot(
                getString(R.string.app_name),
                null
            )
        }
        return null
    }

    /**
     * Info events are not handled.
     */
    override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean = false

    override fun onLoadChildren(
        parentId: String,
        result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        // No browsable items are offered; a null result is sent for every parent id.
        result.sendResult(null)
    }

    /**
     * Fired after the prepareAsync call in initMediaPlayer, so each newly built player starts
     * playing as soon as it is ready.
     */
    override fun onPrepared(mp: MediaPlayer) {
        playMedia()
    }

    /**
     * No work is needed after a seek completes.
     */
    override fun onSeekComplete(mp: MediaPlayer) {}

    /**
     * Entered both for the initial start and for every notification action, since playbackAction
     * builds service PendingIntents that carry the current path, title and image.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        //An audio file is passed to the service through putExtra(); a restart by the system after
        // it killed the service passes no intent.
        val newMediaPath = intent?.getStringExtra(MEDIA_PATH_KEY)

        // check if a different track was passed
        val isNewMedia =
            if (mediaPath.isNullOrEmpty() || newMediaPath.isNullOrEmpty()) false else !newMediaPath.equals(
                mediaPath,
                true
            )
        Logger.d("mediaPath = $mediaPath | newMediaPath = $newMediaPath | isNewTrack = $isNewMedia")

        // Overwritten only after the comparison above. With a stored "a.mp3", a new "A.MP3"
        // compares equal (case ignored) and gives false, while "b.mp3" gives true. On the first
        // start the stored path is null, so the result is false.
        mediaPath = newMediaPath
        // A null intent, as on a sticky restart, nulls the title and image as well as the path,
        // which then takes the early return below.
        mediaTitle = intent?.getStringExtra(MEDIA_TITLE_KEY)
        mediaImage = intent?.getStringExtra(MEDIA_IMAGE_KEY)

        if (mediaPath.isNullOrEmpty()) {
            //Invalid media Path.
            stopSelf()
            // This start is not redelivered if the system kills the service.
            return Service.START_NOT_STICKY
        }

        // stopSelf only requests a stop; the rest of this method still runs.
        if (!requestAudioFocus()) {
            //Could not gain focus
            stopSelf()
        }

        // The branches cover, in order: first start, a different track, a stop action, and
        // everything else (same path or no previous path).
        if (mediaSession == null) {
            try {
                initMediaSession()
                initMediaPlayer()
            } catch (e: RemoteException) {
                e.printStackTrace()
                stopSelf()
            }
            // Posted as PLAYING while the player is still preparing; playback begins in
            // onPrepared.
            buildNotification(PlaybackStatus.PLAYING)
        } else if (isNewMedia) {
            // Dropping the old cover makes getImage fall back to the launcher icon and load the
            // new track's image.
            if (image != null) {
                image = null
            }
            // Pauses the old track before initMediaPlayer releases and replaces the player.
            pauseMedia()
            initMediaPlayer()
            updateMetaData()
            buildNotification(PlaybackStatus.PLAYING)
        } else if (intent?.action.equals(ACTION_STOP, true)) {
            // Reached by the dismiss action for http paths, which playbackAction tags with
            // ACTION_STOP.
            stopMedia()
            removeNotification()
        } else {
            // Notification play and pause taps land here with the same path. After this pause,
            // handleIncomingActions forwards the action to the session callback, which resumes or
            // pauses and rebuilds the notification. A dismiss tap for a local file carries no
            // action, so it ends here paused.
            pauseMedia()
            // Non-empty was checked above, so the !! holds. Only streams are rebuilt; a local file
            // keeps its player and the resumePosition saved by pauseMedia.
            if (mediaPath!!.startsWith("http")) {
                initMediaPlayer()
                updateMetaData()
                buildNotification(PlaybackStatus.PLAYING)
            }
            removeNotification()
        }

        // Registration runs on every start command, not only the first.
        val filter = IntentFilter()
        filter.addAction(MEDIA_SERVICE_RECEIVER)
        filter.addAction(MEDIA_SERVICE_SEEK_TO_RECEIVER)
        // Not exported, so other apps cannot deliver these actions to the receiver.
        ContextCompat.registerReceiver(
            this,
            broadcastReceiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        initNoisyReceiver()

        //Handle Intent action from MediaSession.TransportControls
        handleIncomingActions(intent)
        // If the system kills the service, it restarts it with a null intent, which the empty-path
        // check above turns into stopSelf.
        return Service.START_STICKY
    }

    /**
     * stopMedia stops the service here only if the player was playing at that moment.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        //Stop the MediaPlayer.
        stopMedia()
    }

    /**
     * Posts or replaces the single playback notification. Any exception, including a null title,
     * path, image or session reaching a !! below, is caught and printed, and no notification is
     * posted in that case.
     */
    private fun buildNotification(playbackStatus: PlaybackStatus?) {
        try {
            // A null status keeps the pause icon and leaves pendingIntent null.
            var notificationAction = R.drawable.evp_action_pause
            //needs to be initialized.
            var pendingIntent: PendingIntent? = null
            when (playbackStatus) {
                PlaybackStatus.PLAYING -> {
                    notificationAction = R.drawable.evp_action_pause //set the pause icon
                    //Create pause icon.
                    pendingIntent = playbackAction(1)
                }
                PlaybackStatus.PAUSED -> {
                    notificationAction = R.drawable.evp_action_play//set the play icon
                    //Create play icon.
                    pendingIntent = playbackAction(0)
                }
                else -> {
                }
            }

            // Can start a background image load whose completion calls this method again.
            val largeIcon = getImage()
            // Recorded so that rebuild reuses the same status.
            currentState = playbackStatus

            // Notification channels exist only from Android O onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createChannel()
            }

            val intent = MusicActivity.createIntent(
                this,
                mediaTitle!!,
                mediaPath!!,
                mediaImage!!
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of the existing activity
            // PendingIntent rather than adding a new one.
            val pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            // MediaStyle ties the notification to the session token, so system media controls
            // drive this session.
            val builder = NotificationCompat.Builder(this, CHANNEL_ID)
                .setStyle(
                    androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(
                            mediaSession!!.sessionToken
                        )
                        .setShowCancelButton(false)
                        .setCancelButtonIntent(playbackAction(1))
                )
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setSmallIcon(android.R.drawable.stat_sys_headset)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentTitle(mediaTitle)
                .setContentText("")
                .setSubText(getString(R.string.app_name))
                .setLargeIcon(largeIcon)
                .setContentIntent(pi)
                .setDeleteIntent(
                    MediaButtonReceiver.buildMediaButtonPendingIntent(
                        this,
                        PlaybackStateCompat.ACTION_STOP
                    )
                )
                .setOngoing(true)

            // The play/pause toggle is offered only for non-http paths. If mediaPath is null, the
            // comparison is null == false, which is false, so no toggle is added then either.
            if (mediaPath?.startsWith("http") == false)
                builder.addAction(notificationAction, "pause", pendingIntent)

            // Dismiss is always present; playbackAction(2) adds ACTION_STOP only for http paths.
            builder.addAction(R.drawable.ic_app_back, "dismiss", playbackAction(2))

            // The fixed NOTIFICATION_ID makes each call replace the previous notification.
            getSystemService(Context.NOTIFICATION_SERVICE)?.let {
                val notificationManager = it as NotificationManager
                notificationManager.notify(NOTIFICATION_ID, builder.build())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called on every notification build. Creating a channel whose id already exists does not
     * reset the importance or visibility the user has set.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel() {
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val mChannel = NotificationChannel(
            CHANNEL_ID,
            "Demo playback",
            NotificationManager.IMPORTANCE_LOW
        )
        // Configure the notification channel.
        mChannel.description = "Demo Media playback controls"
        mChannel.setShowBadge(false)
        mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        notificationManager.createNotificationChannel(mChannel)
    }

    /**
     * Never blocks on the network: it returns the cached cover, or the launcher icon while a load
     * runs.
     */
    private fun getImage(): Bitmap {
        // falls back to the launcher icon while the cover is loaded in the background
        var largeIcon = image
        if (largeIcon == null) {
            largeIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
            if (!TextUtils.isEmpty(mediaImage)) {
                // Every call made while image is still null and an image URL is set starts another
                // load task.
                loadImage(this).execute()
            }
        }
        return largeIcon!!
    }

    /**
     * Maps the notification intent action onto the session's transport controls, comparing
     * case-insensitively. Null or unknown actions do nothing.
     */
    private fun handleIncomingActions(playbackAction: Intent?) {
        if (playbackAction == null || playbackAction.action == null) return

        val actionString = playbackAction.action
        when {
            actionString!!.equals(ACTION_PLAY, true) -> {
                // Requires initMediaSession to have run, because transportControls is asserted
                // non-null.
                transportControls!!.play()
            }
            actionString.equals(ACTION_PAUSE, true) -> {
                transportControls!!.pause()
            }
            actionString.equals(ACTION_STOP, true) -> {
                transportControls!!.stop()
            }
        }
    }

    /**
     * Releases the previous player, builds a new one for mediaPath and prepares it asynchronously;
     * onPrepared then starts playback. A source that cannot be read stops the service instead.
     * Embedded cover art is read only for paths that do not start with "http".
     */
    private fun initMediaPlayer() {
        // Releasing first frees the previous player's resources before the reference is replaced.
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer().apply {
            // Set up MediaPlayer event listeners
            setOnCompletionListener(this@MediaPlayerService)
            setOnErrorListener(this@MediaPlayerService)
            setOnPreparedListener(this@MediaPlayerService)
            setOnBufferingUpdateListener(this@MediaPlayerService)
            setOnSeekCompleteListener(this@MediaPlayerService)
            setOnInfoListener(this@MediaPlayerService)
            //Reset so that the MediaPlayer is not pointing to another data source
            reset()
            setAudioStreamType(AudioManager.STREAM_MUSIC)
        }
        try {
            // Set the data source to the mediaPath
            mediaPlayer?.setDataSource(mediaPath)
        } catch (e: IOException) {
            e.printStackTrace()
            // When the source cannot be read, the service is asked to stop and no prepare is
            // attempted.
            stopSelf()
            return
        }

        // Returns immediately; onPrepared later calls playMedia.
        mediaPlayer?.prepareAsync()

        val mediaMetadataRetriever = MediaMetadataRetriever()
        // Local files are also opened by the retriever to read embedded art; for http paths no
        // source is set on it.
        if (!mediaPath!!.startsWith("http")) {
            mediaMetadataRetriever.setDataSource(mediaPath)
        }
        val art = mediaMetadataRetriever.embeddedPicture
        mediaMetadataRetriever.release()
        if (art != null) {
            // Embedded art becomes the cover, so getImage will not download mediaImage for this
            // track.
            image = BitmapFactory.decodeByteArray(art, 0, art.size)
        }
    }

    @Throws(RemoteException::class)
    private fun initMediaSession() {
        // Keeps a single session for the life of the service.
        if (mediaSession != null) return //mediaSession already initiated

        val mediaButtonReceiverName =
            ComponentName(applicationContext, MediaButtonReceiver::class.java)
        // Create a new MediaSession
        mediaSession = MediaSessionCompat(applicationContext, "Tag", mediaButtonReceiverName, null)
        transportControls = mediaSession!!.controller.transportControls

        val mediaButtonIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
        mediaButtonIntent.setClass(this, MediaButtonReceiver::class.java)

        // Android S and later require an explicit mutability flag on PendingIntents, so
        // FLAG_MUTABLE is passed there and no flags are passed below S.
        val pendingIntent: PendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)
        mediaSession!!.setMediaButtonReceiver(pendingIntent)
        mediaSession!!.isActive = true
        mediaSession!!.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS or MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS)

        // Publishes the session token to MediaBrowser clients accepted by onGetRoot.
        setSessionToken(mediaSession!!.sessionToken)
        // Needs mediaSession, which was assigned above.
        updateMetaData()
        // Attach Callback to receive MediaSession updates
        mediaSession!!.setCallback(object : MediaSessionCompat.Callback() {
            // Implement callbacks
            override fun onPause() {
                super.onPause()
                // pauseMedia already rebuilds the notification as PAUSED if the player was
                // playing; this call also covers the case where it was already paused.
                pauseMedia()
                buildNotification(PlaybackStatus.PAUSED)
            }

            override fun onPlay() {
                super.onPlay()
                // Resumes from resumePosition, which was saved by pauseMedia.
                resumeMedia()
                buildNotification(PlaybackStatus.PLAYING)
            }

            override fun onSeekTo(pos: Long) {
                // Seeking through the session is passed to the base class only; the player's
                // position is not changed here.
                super.onSeekTo(pos)
            }

            override fun onSkipToNext() {
                super.onSkipToNext()
                // Skipping only refreshes the metadata and notification; the player keeps the same
                // source.
                updateMetaData()
                buildNotification(PlaybackStatus.PLAYING)
            }

            override fun onSkipToPrevious() {
                super.onSkipToPrevious()
                updateMetaData()
                buildNotification(PlaybackStatus.PLAYING)
            }

            override fun onStop() {
                super.onStop()
                // The player itself is stopped and released in onDestroy after stopSelf.
                removeNotification()
                //Stop the service
                stopSelf()
            }
        })
    }

    /**
     * Pauses playback when audio output is about to switch back to the device speaker.
     */
    private fun initNoisyReceiver() {
        //Handles headphones coming unplugged. cannot be done through a manifest receiver
        val filter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        ContextCompat.registerReceiver(
            this,
            noisyReceiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Handles state commands from MEDIA_SERVICE_RECEIVER. The same path, ignoring case, dispatches
     * on state; a different path switches to that track and starts it.
     */
    private fun onMediaStateChanged(mediaUrl: String, title: String, image: String, state: Int) {
        // mediaUrl is a non-null type, so only emptiness is checked.
        if (mediaUrl.isNullOrEmpty()) return

        if (mediaPath!!.equals(mediaUrl, true)) {
            // Unknown state values are ignored.
            when (state) {
                MediaPlayerEvents.MEDIA_PLAY_STATE -> { // playing
                    playMedia()
                }
                MediaPlayerEvents.MEDIA_PAUSE_STATE -> { // paused
                    pauseMedia()
                }
                MediaPlayerEvents.MEDIA_STOP_STATE -> { // stopped
                    stopMedia()
                }
                else -> {
                }
            }
        } else {
            // The new track's fields must be set before initMediaPlayer, updateMetaData and
            // buildNotification, because all three read them.
            mediaPath = mediaUrl
            mediaTitle = title
            mediaImage = image

            pauseMedia()
            // initMediaPlayer releases this player right afterwards and builds a new one.
            mediaPlayer!!.reset()
            initMediaPlayer()
            updateMetaData()
            buildNotification(PlaybackStatus.PLAYING)
        }
    }

    /**
     * Does nothing unless the player is playing; the player must not be null, because of the !!.
     */
    private fun pauseMedia() {
        val mPlayer = mediaPlayer!!
        if (mPlayer.isPlaying) {
            mPlayer.pause()
            MusicModel().isMusicPlaying(false)
            // Read back by resumeMedia, which seeks here before starting.
            resumePosition = mPlayer.currentPosition

            sendBroadCast(
                MediaPlayerEvents(
                    MediaPlayerEvents.MEDIA_PAUSE_STATE,
                    mediaTitle,
                    mediaImage,
                    mediaPath,
                    mPlayer.currentPosition,
                    mPlayer.duration
                )
            )

            // Stops the per-second position broadcasts.
            handler.removeCallbacks(sendMediaCurrentPosition)
            buildNotification(PlaybackStatus.PAUSED)
            setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED)
        }
    }

    /**
     * Starts from the player's current position, which is 0 for a freshly prepared player. Does
     * nothing when there is no player or it is already playing.
     */
    private fun playMedia() {
        val mPlayer = mediaPlayer ?: return
        if (!mPlayer.isPlaying) {
            mPlayer.start()
            MusicModel().isMusicPlaying(true)
            sendBroadCast(
                MediaPlayerEvents(
                    MediaPlayerEvents.MEDIA_PLAY_STATE,
                    mediaTitle,
                    mediaImage,
                    mediaPath,
                    mPlayer.currentPosition,
                    mPlayer.duration
                )
            )
            // post rather than postDelayed, so the first tick is sent right away.
            handler.post(sendMediaCurrentPosition)
            buildNotification(PlaybackStatus.PLAYING)
            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING)
        }
    }

    /**
     * Builds the service intents behind the notification buttons: 0 is play, 1 is pause, 2 is
     * dismiss, and any other value gives null. The current path, title and image are attached so
     * onStartCommand sees the same path and does not treat the tap as a new track.
     */
    private fun playbackAction(actionNumber: Int): PendingIntent? {
        val playbackAction = Intent(this, MediaPlayerService::class.java)
        playbackAction.putExtra(MEDIA_PATH_KEY, mediaPath)
        playbackAction.putExtra(MEDIA_TITLE_KEY, mediaTitle)
        playbackAction.putExtra(MEDIA_IMAGE_KEY, mediaImage)
        when (actionNumber) {
            0 -> {
                // Play
                playbackAction.action = ACTION_PLAY
                // Request codes 0 and 1 keep the play and pause PendingIntents separate.
                return PendingIntent.getService(
                    this,
                    actionNumber,
                    playbackAction,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }
            1 -> {
                // Pause
                playbackAction.action = ACTION_PAUSE
                return PendingIntent.getService(
                    this,
                    actionNumber,
                    playbackAction,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }
            2 -> {
                // Stop
                if (mediaPath!!.startsWith("http")) {
                    playbackAction.action = ACTION_STOP
                }
                // FLAG_CANCEL_CURRENT replaces any earlier dismiss PendingIntent instead of
                // updating it.
                return PendingIntent.getService(
                    this,
                    0,
                    playbackAction,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }
            else -> {
            }
        }
        return null
    }

    /**
     * Returns true only when abandoning focus reports AUDIOFOCUS_REQUEST_GRANTED. If focus was
     * never requested, audioManager is null; the resulting exception is caught and false is
     * returned.
     */
    private fun removeAudioFocus(): Boolean {
        return try {
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                    audioManager!!.abandonAudioFocus(this)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Cancelling by the fixed NOTIFICATION_ID removes whatever notification buildNotification
     * posted last.
     */
    private fun removeNotification() {
        try {
            MusicModel().isMusicPlaying(false)
            getSystemService(Context.NOTIFICATION_SERVICE)?.let {
                val notificationManager = it as NotificationManager
                notificationManager.cancel(NOTIFICATION_ID)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registers this service as the focus listener for the music stream and returns true only on
     * AUDIOFOCUS_REQUEST_GRANTED.
     */
    private fun requestAudioFocus(): Boolean {
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager!!.requestAudioFocus(
            this,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /**
     * Differs from playMedia only in seeking to resumePosition first. For example, a pause at
     * 42000 ms resumes at 42000 ms.
     */
    private fun resumeMedia() {
        val mPlayer = mediaPlayer ?: return
        if (!mPlayer.isPlaying) {
            mPlayer.seekTo(resumePosition)
            MusicModel().isMusicPlaying(true)
            mPlayer.start()
            sendBroadCast(
                MediaPlayerEvents(
                    MediaPlayerEvents.MEDIA_PLAY_STATE,
                    mediaTitle,
                    mediaImage,
                    mediaPath,
                    mPlayer.currentPosition,
                    mPlayer.duration
                )
            )
            handler.post(sendMediaCurrentPosition)
            buildNotification(PlaybackStatus.PLAYING)
            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING)
        }

    }

    /**
     * Advertises pause while playing and play otherwise, with ACTION_PLAY_PAUSE in both cases. The
     * position is reported as unknown with speed 0.
     */
    private fun setMediaPlaybackState(state: Int) {
        val playbackstateBuilder = PlaybackStateCompat.Builder()
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            playbackstateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PAUSE)
        } else {
            playbackstateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PLAY)
        }
        playbackstateBuilder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0f)
        mediaSession!!.setPlaybackState(playbackstateBuilder.build())
    }

    /**
     * Always broadcasts MEDIA_STOP_STATE. Only a playing player is actually stopped, along with
     * the ticker, the notification and the service; otherwise position and duration are sent as 0.
     */
    private fun stopMedia() {
        val mPlayer = mediaPlayer
        if (mPlayer == null) {
            sendBroadCast(
                MediaPlayerEvents(
                    MediaPlayerEvents.MEDIA_STOP_STATE,
                    mediaTitle,
                    mediaImage,
                    mediaPath,
                    0,
                    0
                )
            )
            return
        }
        if (mPlayer.isPlaying) {
            try {
                MusicModel().isMusicPlaying(false)
                sendBroadCast(
                    MediaPlayerEvents(
                        MediaPlayerEvents.MEDIA_STOP_STATE,
                        mediaTitle,
                        mediaImage,
                        mediaPath,
                        mPlayer.currentPosition,
                        mPlayer.duration
                    )
                )
                // Stop is broadcast first so the duration can still be read from the player.
                mPlayer.stop()
                handler.removeCallbacks(sendMediaCurrentPosition)
                removeNotification()
                stopSelf()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        } else {
            sendBroadCast(
                MediaPlayerEvents(
                    MediaPlayerEvents.MEDIA_STOP_STATE,
                    mediaTitle,
                    mediaImage,
                    mediaPath,
                    0,
                    0
                )
            )
        }
    }

    /**
     * Every art field uses the launcher icon, not the cover bitmap, and the track is reported as 1
     * of 1.
     */
    private fun updateMetaData() {
        val metadata = MediaMetadataCompat.Builder()
            .putBitmap(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON,
                BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
            )
            .putBitmap(
                MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
            )
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, mediaTitle)
            .putBitmap(
                MediaMetadataCompat.METADATA_KEY_ART,
                BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
            )
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, mediaTitle)
            .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, 1)
            .putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, 1)
            .build()
        // Requires the session to exist, which is why initMediaSession assigns it before calling
        // this method.
        mediaSession!!.setMetadata(metadata)
    }

    /**
     * Sends only the path, state, duration and position to the activity; the title and image in
     * the event are not forwarded.
     */
    fun sendBroadCast(mediaPlayerEvents: MediaPlayerEvents) {
        val intent = Intent(MUSIC_ACTIVITY_RECEIVER)
        intent.putExtra(MUSIC_PATH_KEY, mediaPlayerEvents.mediaUrl)
        intent.putExtra(MUSIC_STATE_KEY, mediaPlayerEvents.state)
        intent.putExtra(MUSIC_DURATION_KEY, mediaPlayerEvents.duration)
        intent.putExtra(MUSIC_CURRENT_POSITION_KEY, mediaPlayerEvents.currentPosition)
        sendBroadcast(intent)
    }

    /**
     * Fetches the cover off the main thread, then rebuilds the notification on the main thread
     * with the last status.
     */
    inner class loadImage(private val context: Context?) : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg params: Void?): Void? {
            if (!TextUtils.isEmpty(mediaImage)) {
                // The image field is written from the background thread and read by getImage on
                // the main thread.
                image = ImageLoaderHelper.loadUrlAsBitmap(context!!, mediaImage!!)
            } else {
                image = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
            }
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            try {
                // currentState is whatever status buildNotification last recorded, which may have
                // changed while the image loaded.
                buildNotification(currentState)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Keys and actions shared with the app's activity and receivers. MEDIA_* extras flow into the
     * service and MUSIC_* extras flow out to MUSIC_ACTIVITY_RECEIVER.
     */
    companion object {
        val MEDIA_PATH_KEY : String = "mediaPathKey"
        val MEDIA_TITLE_KEY : String = "mediaTitleKey"
        val MEDIA_IMAGE_KEY : String = "mediaImageKey"
        val MEDIA_STATE_KEY : String = "mediaStateKey"
        val MEDIA_SEEK_TO_KEY : String = "mediaSeekToKey"
        val MEDIA_SERVICE_RECEIVER : String = "ir.belmedor.step.musicServiceReceiver"
        val MEDIA_SERVICE_SEEK_TO_RECEIVER : String = "ir.belmedor.step.musicServiceSeekToReceiver"
        val MUSIC_ACTIVITY_RECEIVER : String = "ir.belmedor.step.musicActivityReceiver"
        val MUSIC_PATH_KEY : String = "musicPathKey"
        val MUSIC_STATE_KEY : String = "musicStateKey"
        val MUSIC_DURATION_KEY : String= "musicDurationKey"
        val MUSIC_CURRENT_POSITION_KEY : String = "musicCurrentPositionKey"
        val ACTION_PLAY : String = "ir.belmedor.ACTION_PLAY"
        val ACTION_PAUSE : String = "ir.belmedor.ACTION_PAUSE"
        val ACTION_STOP : String = "ir.belmedor.ACTION_STOP"
        /**
         * A fixed id lets notify replace the current notification and cancel remove it.
         */
        private const val NOTIFICATION_ID = 45285
        private const val CHANNEL_ID = "step_playback"
    }
}
