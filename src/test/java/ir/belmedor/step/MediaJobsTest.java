/*
 * Checks the push message service and the music playback path under Robolectric. A shadow of
 * FirebaseMessagingService records the messages that the app's service passes up to its base
 * class. The music tests start MusicActivity, take the service intent it sent, and build
 * MediaPlayerService from that intent by hand. Per data source, ShadowMediaPlayer is given either
 * a duration or an exception. Playback shows up in the seek bar, in the database's music record
 * and in the notification, and later commands reach the service as broadcasts or as notification
 * action intents.
 */
package ir.belmedor.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ir.belmedor.step.event.MediaPlayerEvents;
import ir.belmedor.step.helper.DatabaseHelper;
import ir.belmedor.step.service.MediaPlayerService;
import ir.belmedor.step.service.MyService;
import ir.belmedor.step.ui.activity.MainActivity;
import ir.belmedor.step.ui.activity.MusicActivity;

/** J25 push messages; J29/J30 the music screen and its playback service. */
public class MediaJobsTest extends AppTestCase {

    /** Records what reaches FirebaseMessagingService's own onMessageReceived. */
    @Implements(FirebaseMessagingService.class)
    public static class ShadowMessagingBase {
        /**
         * The list is static, so it persists across tests. Each test that uses it must clear it
         * first.
         */
        static final List<RemoteMessage> handed = new ArrayList<>();

        @Implementation
        protected void onMessageReceived(RemoteMessage message) {
            handed.add(message);
        }
    }

    @Test
    @Config(shadows = ShadowMessagingBase.class)
    public void pushMessageNajvaDoesNotClaimGoesToTheMessagingBase() {
        ShadowMessagingBase.handed.clear();
        MyService service = Robolectric.buildService(MyService.class).create().get();
        // Both messages are built with data only. The second one carries the campaign key, which
        // the app's service keeps for itself.
        RemoteMessage app = new RemoteMessage.Builder("step@fcm.googleapis.com").addData("title", "New lesson").build();
        RemoteMessage najva = new RemoteMessage.Builder("step@fcm.googleapis.com").addData("najva_campaign", "7").build();
        service.onMessageReceived(app);
        service.onMessageReceived(najva);
        // Only the first message reached the base class handler.
        assertEquals(List.of(app), ShadowMessagingBase.handed);
    }

    @Test
    public void musicScreenDrivesThePlaybackServiceAndTheDrawerRowReopensIt() throws Exception {
        // as on the manifest's targetSdk 34: a receiver registered without an export flag throws
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        // finally clears the property so that the stricter receiver check does not carry over to
        // other tests.
        try {
            playThroughTheService();
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
    }

    @Test
    public void stickyRestartWithNoIntentEndsTheServiceQuietly() {
        // after the system kills the service it recreates it and starts it with no intent
        MediaPlayerService service = Robolectric.buildService(MediaPlayerService.class).create().get();
        // A null intent with start id 1 is what a sticky restart delivers. The service must stop
        // itself instead of throwing.
        service.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void unreadableLocalFileEndsTheServiceQuietly() {
        String file = "/sdcard/Download/Step/voice.mp3";
        // Any setDataSource call for this path now throws the IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(file), new IOException("unreadable"));
        Application app = RuntimeEnvironment.getApplication();
        InfoJobsTest.home();
        start(MusicActivity.class, MusicActivity.Companion.createIntent(app, "Reza", file, ""));
        // Robolectric does not run started services on its own, so the service is built from the
        // intent MusicActivity sent and started with id 1.
        MediaPlayerService service = Robolectric.buildService(MediaPlayerService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void stateRequestForAnotherTrackSwitchesToItAndReleasesTheOldPlayer() {
        String first = "https://app.sample-host.example/media/voices/1.mp3";
        String second = "https://app.sample-host.example/media/voices/2.mp3";
        // Each source gets a duration in milliseconds and no preparation delay, so it prepares
        // immediately.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(180_000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(90_000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener records shadows in creation order, so index 0 is the first track's player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Application app = RuntimeEnvironment.getApplication();
        InfoJobsTest.home();
        MusicActivity music = start(MusicActivity.class, MusicActivity.Companion.createIntent(app, "Reza", first, ""));
        MediaPlayerService service = Robolectric.buildService(MediaPlayerService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        waitFor(() -> players.get(0).getState() == ShadowMediaPlayer.State.STARTED);

        // A play-state broadcast for a different path, with no seek position (-1), must switch
        // tracks inside the running service.
        app.sendBroadcast(new Intent(MediaPlayerService.Companion.getMEDIA_SERVICE_RECEIVER())
                .putExtra(MediaPlayerService.Companion.getMEDIA_PATH_KEY(), second)
                .putExtra(MediaPlayerService.Companion.getMEDIA_TITLE_KEY(), "Sara")
                .putExtra(MediaPlayerService.Companion.getMEDIA_IMAGE_KEY(), "")
                .putExtra(MediaPlayerService.Companion.getMEDIA_STATE_KEY(), MediaPlayerEvents.MEDIA_PLAY_STATE)
                .putExtra(MediaPlayerService.Companion.getMEDIA_SEEK_TO_KEY(), -1));
        waitFor(() -> players.size() == 2 && players.get(1).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(second), players.get(1).getDataSource());
        // END means the first player was released. The service must keep running, and the screen
        // must stay open.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertFalse(music.isFinishing());
    }

    private void playThroughTheService() throws Exception {
        String voice = "https://app.sample-host.example/media/voices/1.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(180_000, 0));
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        MainActivity main = InfoJobsTest.home();

        MusicActivity music = start(MusicActivity.class, MusicActivity.Companion.createIntent(app, "Reza", voice, ""));
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(voice, command.getStringExtra(MediaPlayerService.Companion.getMEDIA_PATH_KEY()));
        ServiceController<MediaPlayerService> service =
                Robolectric.buildService(MediaPlayerService.class, command).create().startCommand(0, 1);

        // playing: state, duration and position come back each second
        SeekBar bar = music.findViewById(R.id.musicSeekBar);
        // A duration of 180000 ms gives a bar maximum of 180, so the bar counts seconds. A
        // progress of 2 or more means updates are arriving.
        waitFor(() -> bar.getMax() == 180 && bar.getProgress() >= 2);
        assertTrue(DatabaseHelper.getInstance().getMusicModel(1).isPlaying());
        // The playing notification is looked up by the id the service posts it under, and its
        // title is the track title.
        Notification playing = shadowOf(notifications).getNotification(45285);
        assertEquals("Reza", playing.extras.getString(Notification.EXTRA_TITLE));

        // setProgress alone does not seek. The test calls the listener's onStopTrackingTouch to
        // send the seek, after which progress must carry on from 60.
        bar.setProgress(60);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        waitFor(() -> bar.getProgress() >= 61);

        music.findViewById(R.id.musicPlaybtn).performClick();
        waitFor(() -> !DatabaseHelper.getInstance().getMusicModel(1).isPlaying());
        int paused = bar.getProgress();
        // While paused, three seconds of looper time must leave the progress where it was.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(paused, bar.getProgress());
        music.findViewById(R.id.musicPlaybtn).performClick();
        waitFor(() -> DatabaseHelper.getInstance().getMusicModel(1).isPlaying() && bar.getProgress() > paused);

        // the drawer's now-playing row opens the music screen without restarting the track
        main.findViewById(R.id.cardProfile).performClick();
        View row = main.findViewById(R.id.music_menu_items);
        waitFor(() -> row.getVisibility() == View.VISIBLE);
        assertEquals("Reza", ((TextView) main.findViewById(R.id.music_menu_items_title)).getText().toString());
        row.performClick();
        MusicActivity again = (MusicActivity) follow(main);
        // No service start was queued, so reopening from the drawer does not restart the track.
        assertNull(shadowOf(app).getNextStartedService());

        // the notification's dismiss action stops playback and closes the screen
        Notification.Action[] actions = shadowOf(notifications).getNotification(45285).actions;
        // The action's saved intent goes to the same service instance as start id 2.
        service.withIntent(shadowOf(actions[actions.length - 1].actionIntent).getSavedIntent()).startCommand(0, 2);
        waitFor(again::isFinishing);
        assertFalse(DatabaseHelper.getInstance().getMusicModel(1).isPlaying());
        // The dismiss action also removes the notification.
        assertNull(shadowOf(notifications).getNotification(45285));
    }
}
