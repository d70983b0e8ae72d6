/*
 * Binds a mixed list of course titles and audio advice rows, giving each advice or advice detail
 * row its own player attached to the row's PlayerControlView. On each bind, a row looks up a
 * status for its audio URL in DatabaseHelper and sets its view visibility from it. It may then
 * switch the source to a stored file, builds the player, and may start a download. getResult and
 * both setAudioData overloads only store state and call notifyDataSetChanged, so every visible row
 * is rebound and gets a fresh player. The players list and speedTapCount are shared by all rows,
 * so a speed tap on one row changes every live player.
 */
package ir.belmedor.step.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;

import ir.belmedor.step.R;
import ir.belmedor.step.event.MediaPlayerEvents;
import ir.belmedor.step.helper.DatabaseHelper;
import ir.belmedor.step.helper.GeneralHelper;
import ir.belmedor.step.helper.PermissionHelper;
import ir.belmedor.step.model.AdviceListItem;
import ir.belmedor.step.model.ResourceModel;
import ir.belmedor.step.util.FontUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Adapter with three row kinds picked by the item's type: 2 is an advice row, 3 is an advice
 * detail row, and any other value is a course title row. Each bound advice row creates its own
 * ExoPlayer, kept in players; a rebound row's previous player is released and dropped from it.
 */
public class AdviceListAdapter extends BaseRecyclerAdapter<AdviceListItem, RecyclerView.ViewHolder> {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Gets one entry for each player built in implementExoPlayer; an entry is removed when its
     * control view is rebound, and the list is read by the speed listeners and releasePlayer.
     */
    public List<ExoPlayer> players = new ArrayList<>();
    /**
     * Holds only the most recently built player; each bind overwrites it.
     */
    private ExoPlayer simpleExoPlayer;
    private Context context;
    private int audioState;
    private String audioUrl;
    private String audioTime;
    /**
     * Set true only by getResult and cleared by the bind that starts a download, so it survives
     * rebinds until a row matching downloadPermission is bound.
     */
    private boolean isDownloading;
    private int downloadPermission;
    /**
     * A single counter for every row, reset to 0 by each bind, so a tap after any row was bound
     * restarts the cycle at 1.5x.
     */
    public int speedTapCount = 0;
    private float playbackSpeed;

    public AdviceListAdapter(Context context, List<AdviceListItem> dataSource, Activity activity) {
        super(dataSource);
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Formats a duration in milliseconds as "minutes:seconds".
     */
    private String calculateDuration(int duration) {
        // toSeconds returns total seconds, not the remainder: 125000 ms gives minutes 2 and
        // seconds 125, and the second branch prints 2 and 125 - 120, giving "2:5" with no zero
        // padding, while 45000 ms gives "0:45".
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        long minutes = timeUnit.toMinutes(duration);
        long seconds = timeUnit.toSeconds(duration);
        if (minutes == 0) {
            return "0:" + seconds;
        } else if (seconds >= 60) {
            return minutes + ":" + (seconds - 60 * minutes);
        }
        // Reached only when minutes is nonzero and total seconds are under 60, which takes a
        // negative duration, e.g. -60000 ms gives minutes -1 and seconds -60.
        return "";
    }

    /**
     * Converts milliseconds to a "minutes : seconds" string.
     *
     * @param time time in milliseconds
     */
    private String convertSecondsToMinutes(int time) {
        String time2;
        time = time / 1000;
        int m = time;
        if (time >= 60) {
            // Integer division above drops the milliseconds, so 125999 ms becomes 125, which
            // splits into s = 2 and 125 - 120 = 5, giving "2 : 5"; seconds are not padded, so 61
            // gives "1 : 1", and anything under 60 gives "0 : " plus the seconds.
            int s = m / 60;
            String minutes = String.valueOf(s);
            int seconds = m - s * 60;
            String second = String.valueOf(seconds);
            time2 = minutes + " : " + second;
        } else {
            String second = String.valueOf(m);
            time2 = "0 : " + second;
        }
        return time2;
    }


    @Override
    public int getItemViewType(int position) {
        // The returned type must match onCreateViewHolder and onBindViewHolder, whose helpers cast
        // the holder by this type; any item type other than 2 or 3 becomes 1, a course title row.
        if (this.getItem(position).getType() == 2)
            return 2;
        else if (this.getItem(position).getType() == 3)
            return 3;
        else
            return 1;
    }

    public void getResult(Boolean isDownloading) {
        // Only true is stored; false leaves the flag as it was and just rebinds, and each rebind
        // builds new players for the visible advice rows.
        if (isDownloading) {
            this.isDownloading = true;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 2) {
            onBindAdviceViewHolder(holder, position);
        } else if (holder.getItemViewType() == 3)
            onBindAdviceDetailViewHolder(holder, position);
        else {
            onBindCourseTitleViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new AdviceViewHolder(inflater.inflate(R.layout.row_advice_list, parent, false));
        } else if (viewType == 3)
            return new AdviceDetailViewHolder(inflater.inflate(R.layout.row_advice_detail, parent, false));
        else
            return new CourseTitleViewHolder(inflater.inflate(R.layout.row_advice_course_title, parent, false));
    }

    private void onBindAdviceViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdviceViewHolder adviceViewHolder = (AdviceViewHolder) holder;
        ResourceModel resource = this.getItem(position).getResource();

        // The row's player is rebuilt below at normal speed, so the label starts at 1x, and the
        // shared counter restarts so the next tap asks for 1.5x.
        adviceViewHolder.getSpeed().setText("1x");
        speedTapCount = 0;
        // Each tap moves every player in players, not just this row's, through 1.5x, 2x and back
        // to 1x; the label is set inside the loop, so with no non-null player it keeps its text
        // while the counter still advances.
        adviceViewHolder.getSpeed().setOnClickListener(view -> {
            speedTapCount++;
            if (speedTapCount == 1) {
                for (Player player : players) {
                    if (player != null) {
                        player.setPlaybackSpeed(1.5f);
                        adviceViewHolder.getSpeed().setText("1.5x");
                    }
                }
            } else if (speedTapCount == 2) {
                for (Player player : players) {
                    if (player != null) {
                        player.setPlaybackSpeed(2f);
                        adviceViewHolder.getSpeed().setText("2x");
                    }
                }
            } else if (speedTapCount == 3) {
                for (Player player : players) {
                    if (player != null) {
                        player.setPlaybackSpeed(1f);
                        adviceViewHolder.getSpeed().setText("1x");
                    }
                }
                speedTapCount = 0;
            }
        });

        adviceViewHolder.getTitle().setText(resource.getTitle());

        // Status 1 shows the progress bar and download button over hidden controls; status 2 hides
        // the download button, shows the controls and stores the directory the database returns as
        // audioDir; any other status only hides the progress bar, leaving the other views as a
        // recycled holder last had them.
        int audioStatus = DatabaseHelper.getInstance().getDownLoadStatus(resource.getAudioUrl());

        if (audioStatus == 1) {
            adviceViewHolder.getPlayButtonProgress().setVisibility(View.VISIBLE);
            adviceViewHolder.getDownloadBtn().setVisibility(View.VISIBLE);
            adviceViewHolder.getPlayerControlView().setVisibility(View.INVISIBLE);
        } else if (audioStatus == 2) {
            adviceViewHolder.getDownloadBtn().setVisibility(View.INVISIBLE);
            adviceViewHolder.getPlayerControlView().setVisibility(View.VISIBLE);
            adviceViewHolder.getPlayButtonProgress().setVisibility(View.INVISIBLE);
            resource.setAudioDir(DatabaseHelper.getInstance().getDownloadedFileDir(resource.getAudioUrl()));
            isCurrentAudioplaying(resource.getAudioDir());
        } else {
            adviceViewHolder.getPlayButtonProgress().setVisibility(View.INVISIBLE);
        }

        // A new player is built on every bind, including every rebind after notifyDataSetChanged,
        // after audioDir is set above so that a downloaded file is played from storage.
        implementExoPlayer(adviceViewHolder.getPlayerControlView(), position, resource);

        // A download starts only when the flag is set, storage permission is granted, this
        // resource's id equals downloadPermission and a network is connected; the flag is cleared
        // first, so at most one bind starts a download per getResult(true), and a failed check
        // keeps the flag for later binds.
        if (isDownloading) {
            if (PermissionHelper.checkStoragePermissionGranted(context)) {
                if (downloadPermission == resource.getId()) {
                    if (GeneralHelper.isConnectedToNetwork(context)) {
                        isDownloading = false;
                        // Shows the download button and progress bar over hidden controls before
                        // handing GeneralHelper the resource id, audio URL, title and the ".mp3"
                        // extension.
                        adviceViewHolder.getDownloadBtn().setVisibility(View.VISIBLE);
                        adviceViewHolder.getPlayerControlView().setVisibility(View.INVISIBLE);
                        adviceViewHolder.getPlayButtonProgress().setVisibility(View.VISIBLE);
                        GeneralHelper.downloadFile(context, resource.getId(), resource.getAudioUrl(), resource.getTitle(), ".mp3");
                    }
                }

            }
        }
    }

    private void onBindCourseTitleViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseTitleViewHolder courseTitleViewHolder = (CourseTitleViewHolder) holder;
        AdviceListItem adviceListItem = this.getItem(position);
        courseTitleViewHolder.getTitle().setText(adviceListItem.getCourseTitle());
    }

    /**
     * Works like onBindAdviceViewHolder but for a row with no download button: status 1 only swaps
     * in the progress bar, status 2 shows the controls and sets audioDir, and other statuses
     * change no visibility.
     */
    private void onBindAdviceDetailViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdviceDetailViewHolder adviceDetailViewHolder = (AdviceDetailViewHolder) holder;
        ResourceModel resource = this.getItem(position).getResource();

        // Uses the same shared speed cycle as the advice row; the listener writes this row's label
        // but changes every player in players.
        adviceDetailViewHolder.getSpeed().setText("1x");
        speedTapCount = 0;
        adviceDetailViewHolder.getSpeed().setOnClickListener(view -> {
            speedTapCount++;
            if (speedTapCount == 1) {
                for (Player player : players) {
                    if (player != null) {
                        player.setPlaybackSpeed(1.5f);
                        adviceDetailViewHolder.getSpeed().setText("1.5x");
                    }
                }
            } else if (speedTapCount == 2) {
                for (Player player : players) {
                    if (player != null) {
                        player.setPlaybackSpeed(2f);
                        adviceDetailViewHolder.getSpeed().setText("2x");
                    }
                }
            } else if (speedTapCount == 3) {
                for (Player player : players) {
                    if (player != null) {
                        player.setPlaybackSpeed(1f);
                        adviceDetailViewHolder.getSpeed().setText("1x");
                    }
                }
                speedTapCount = 0;
            }
        });

        adviceDetailViewHolder.getTitle().setText(resource.getTitle());

        int audioStatus = DatabaseHelper.getInstance().getDownLoadStatus(resource.getAudioUrl());

        if (audioStatus == 1) {
            adviceDetailViewHolder.getPlayButtonProgress().setVisibility(View.VISIBLE);
            adviceDetailViewHolder.getPlayerControlView().setVisibility(View.INVISIBLE);
        } else if (audioStatus == 2) {
            adviceDetailViewHolder.getPlayerControlView().setVisibility(View.VISIBLE);
            adviceDetailViewHolder.getPlayButtonProgress().setVisibility(View.INVISIBLE);
            resource.setAudioDir(DatabaseHelper.getInstance().getDownloadedFileDir(resource.getAudioUrl()));
        }

        // Runs after audioDir is set above, so a downloaded file is played from storage.
        implementExoPlayer(adviceDetailViewHolder.getPlayerControlView(), position, resource);

        // Uses the same download conditions as the advice row; here only the progress bar is shown
        // and the controls keep their visibility.
        if (isDownloading) {
            if (PermissionHelper.checkStoragePermissionGranted(context)) {
                if (downloadPermission == resource.getId()) {
                    if (GeneralHelper.isConnectedToNetwork(context)) {
                        isDownloading = false;
                        adviceDetailViewHolder.getPlayButtonProgress().setVisibility(View.VISIBLE);
                        GeneralHelper.downloadFile(context, resource.getId(), resource.getAudioUrl(), resource.getTitle(), ".mp3");
                    }
                }

            }
        }
    }


    /**
     * The time string is built now, e.g. 65000 and 125000 ms give "1 : 5 / 2 : 5" before
     * FontUtils.toPersianNumber is applied; the refresh then rebinds every row, replacing each
     * visible row's player.
     */
    public void setAudioData(int state, String audioUrl, int currentPosition, int duration) {
        this.audioState = state;
        this.audioUrl = audioUrl;
        setAudioTime(currentPosition, duration);
        notifyDataSetChanged();
    }

    public void setAudioData(MediaPlayerEvents mediaPlayerEvents) {
        this.audioState = mediaPlayerEvents.getState();
        this.audioUrl = mediaPlayerEvents.getMediaUrl();
        setAudioTime(mediaPlayerEvents.getCurrentPosition(), mediaPlayerEvents.getDuration());
        notifyDataSetChanged();
    }

    /**
     * Seek back and forward each move 5000 ms. The player is prepared but does not start playing.
     * The control view's previous player, left from an earlier bind, is released. A downloaded
     * file (audioDir) is played in place of the remote audio URL.
     */
    private void implementExoPlayer(PlayerControlView playerControlView, int position, ResourceModel resource) {
        // A recycled holder keeps the player from its last bind; removing it before release keeps
        // the list from collecting one dead player per rebind of the same view.
        Player previous = playerControlView.getPlayer();
        if (previous != null) {
            players.remove(previous);
            previous.release();
        }
        simpleExoPlayer = new ExoPlayer.Builder(context)
                .setSeekBackIncrementMs(5000)
                .setSeekForwardIncrementMs(5000)
                .build();

        players.add(simpleExoPlayer);
        // TextUtils.isEmpty treats a null audioDir as empty, so only resources with a non-empty
        // audioDir play from the file; the rest stream from the audio URL.
        MediaItem mediaItem = MediaItem.fromUri(TextUtils.isEmpty(resource.getAudioDir())
                ? Uri.parse(resource.getAudioUrl()) : Uri.fromFile(new File(resource.getAudioDir())));
        playerControlView.setPlayer(simpleExoPlayer);
        playerControlView.show();
        simpleExoPlayer.clearMediaItems();
        simpleExoPlayer.setMediaItem(mediaItem);
        simpleExoPlayer.prepare();
        // The player is prepared but paused, so nothing plays until the user presses play.
        simpleExoPlayer.setPlayWhenReady(false);
    }

    private boolean isCurrentAudioplaying(String url) {
        // Compares case-insensitively; a null or empty audioUrl, as before any setAudioData call,
        // gives false.
        if (!TextUtils.isEmpty(audioUrl)) return audioUrl.equalsIgnoreCase(url);
        return false;
    }

    /**
     * Players are created only in this adapter and released here or when their row is rebound.
     * The entries released here stay in players.
     */
    public void releasePlayer() {
        for (Player player : players) {
            if (player != null)
                player.release();
        }
    }


    private void setAudioTime(int currentTime, int fullTime) {
        // Both times go through convertSecondsToMinutes and then FontUtils.toPersianNumber, and
        // are joined with " / ".
        audioTime = FontUtils.toPersianNumber(convertSecondsToMinutes(currentTime)) + " / " + FontUtils.toPersianNumber(convertSecondsToMinutes(fullTime));
    }

    public class AdviceViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private PlayerControlView playerControlView;
        private MaterialProgressBar playButtonProgress;
        private ImageView downloadBtn;
        private TextView speed;

        public AdviceViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.advice_title);
            playerControlView = itemView.findViewById(R.id.controller_audio);
            playButtonProgress = itemView.findViewById(R.id.advice_play_button_progress);
            downloadBtn = itemView.findViewById(R.id.advice_download_btn);
            // The speed label is looked up inside the control view's own layout, so the controller
            // layout must contain exo_playback_speed or getSpeed returns null and binding fails on
            // setText.
            speed =playerControlView.findViewById(R.id.exo_playback_speed);
        }

        public PlayerControlView getPlayerControlView() {
            return playerControlView;
        }

        public TextView getSpeed() {
            return speed;
        }

        public TextView getTitle() {
            return title;
        }


        public MaterialProgressBar getPlayButtonProgress() {
            return playButtonProgress;
        }

        public ImageView getDownloadBtn() {
            return downloadBtn;
        }
    }

    /**
     * Holds the same views as AdviceViewHolder, except that no download button is looked up.
     */
    public class AdviceDetailViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private PlayerControlView playerControlView;
        private MaterialProgressBar playButtonProgress;
        private ImageView downloadBtn;
        private TextView speed;

        public AdviceDetailViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.advice_title);
            playerControlView = itemView.findViewById(R.id.controller_audio);
            playButtonProgress = itemView.findViewById(R.id.advice_play_button_progress);
            speed =playerControlView.findViewById(R.id.exo_playback_speed);
        }

        public PlayerControlView getPlayerControlView() {
            return playerControlView;
        }

        public TextView getSpeed() {
            return speed;
        }

        public TextView getTitle() {
            return title;
        }


        public MaterialProgressBar getPlayButtonProgress() {
            return playButtonProgress;
        }

    }

    public class CourseTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView title;

        public CourseTitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.advice_item_title);
        }

        public TextView getTitle() {
            return title;
        }
    }

}
