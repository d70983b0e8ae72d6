/*
 * Lists opinion entries, each row with a title and an audio control bound to its own ExoPlayer,
 * which loads the entry's voice URL paused. Every player built during a bind is added to the
 * public players list. The speed button in any row steps all listed players through 1.5x, 2x and
 * back to 1x, using the shared speedClicks counter. Each bind resets that counter to zero and the
 * bound row's label to 1x. Players already built keep their current speed, and a player is
 * released only when its control view is bound again.
 */
package ir.belmedor.step.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;

import ir.belmedor.step.R;
import ir.belmedor.step.model.UserOpinionModel;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class UserOpinionListAdapter extends BaseRecyclerAdapter<UserOpinionModel, UserOpinionListAdapter.UserOpinionViewHolder> {

    private Context context;

    private LayoutInflater inflater;

    private int audioState;

    private String audioUrl;
    private String audioTime;
    private float playbackSpeed;

    public int speedClicks = 0;

    /**
     * Holds the player of each bound row. Speed changes apply to all of them.
     */
    public List<ExoPlayer> players = new ArrayList<>();

    /**
     * Holds only the player built most recently; each bind overwrites it.
     */
    private ExoPlayer simpleExoPlayer;


    public UserOpinionListAdapter(Context context, List<UserOpinionModel> items) {
        super(items);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * True only when a URL is held and it matches the given one ignoring case; a null or empty
     * held URL gives false.
     */
    private boolean isCurrentAudioPlaying(String url){
        return !TextUtils.isEmpty(audioUrl) && audioUrl.equalsIgnoreCase(url);
    }
    /**
     * Builds a new player whose seek back and forward steps are 5 seconds each, and attaches it to
     * the row's control view. The control view's previous player, left from an earlier bind, is
     * released.
     */
    private void implementExoPlayer(PlayerControlView playerControlView, int position, String audioUrl){

        // The control view keeps the player from its last bind, which is taken out of the shared
        // list and released before a new one is built.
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

        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(audioUrl));
        playerControlView.setPlayer(simpleExoPlayer);
        // show() makes the controls visible right away.
        playerControlView.show();

        // Loads the single media item and prepares it, but with play-when-ready off it stays
        // paused until the user presses play.
        simpleExoPlayer.clearMediaItems();
        simpleExoPlayer.setMediaItem(mediaItem);
        simpleExoPlayer.prepare();
        simpleExoPlayer.setPlayWhenReady(false);
    }
    @NonNull
    @Override
    public UserOpinionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserOpinionViewHolder(inflater.inflate(R.layout.row_advice_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UserOpinionViewHolder holder, int position) {

        final UserOpinionModel model = getItem(position);

        holder.getTitle().setText(model.getTitle());

        // A new player is built on every bind, including when a recycled holder is bound again;
        // the holder's previous one is released.
        implementExoPlayer( holder.getPlayerControlView(), position, model.getVoiceUrl());

        holder.getSpeed().setText("1x");

        // The counter is shared across rows, so any bind restarts the cycle: after one click
        // (1.5x), a newly bound row makes the next click set 1.5x again, not 2x.
        speedClicks = 0;

        holder.getSpeed().setOnClickListener(view -> {

            speedClicks ++;

            // Clicks 1, 2 and 3 map to 1.5x, 2x and 1x for every player in the list, not only this
            // row's player.
            if (speedClicks == 1){

                for (Player p: players
                     ) {
                    if (p != null) {
                        p.setPlaybackSpeed(1.5f);
                        // Only the tapped row's label changes; other rows keep their old label
                        // even though their players' speed has changed.
                        holder.getSpeed().setText("1.5x");
                    }
                }


            }else if (speedClicks == 2){

                for (Player p: players
                ) {
                    if (p != null) {
                        p.setPlaybackSpeed(2.0f);
                        holder.getSpeed().setText("2x");
                    }
                }


            }else if (speedClicks == 3){

                for (Player p: players
                ) {
                    if (p != null) {
                        p.setPlaybackSpeed(1.0f);
                        holder.getSpeed().setText("1x");
                    }
                }


                // Resetting to 0 after the third click makes the next click start again at 1.5x.
                speedClicks = 0;
            }
        });
    }


    public class UserOpinionViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView speed;
        private PlayerControlView playerControlView;
        private ImageView downloadBtn;
        private MaterialProgressBar playButtonProgress;

        public UserOpinionViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.advice_title);
            playerControlView = itemView.findViewById(R.id.controller_audio);
            playButtonProgress = itemView.findViewById(R.id.advice_play_button_progress);
            // The speed view is looked up inside the control view, so the controller layout must
            // contain exo_playback_speed.
            speed = playerControlView.findViewById(R.id.exo_playback_speed);
        }

        public TextView getTitle() {
            return title;
        }

        public TextView getSpeed() {
            return speed;
        }

        public PlayerControlView getPlayerControlView() {
            return playerControlView;
        }
    }
}
