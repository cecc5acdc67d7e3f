/*
 * ButterKnife binding for a LookbookVideoView. The constructor looks up the player view, touch
 * overlay, replay controls, failed-loading message, retry controls, loading indicator and video
 * actions view by id and assigns them to the view's fields. unbind sets all fourteen fields back
 * to null. Each lookup requires both the id and the declared class to match the inflated layout.
 */
package com.solletix.core.views.lookbooks;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.solletix.core.R;
import com.solletix.core.ui.Button;
import com.solletix.core.views.VideoActionsView;

public final class LookbookVideoView_ViewBinding implements Unbinder {
  private LookbookVideoView target;

  public LookbookVideoView_ViewBinding(LookbookVideoView target) {
    // The view is both the target and the root searched for its children.
    this(target, target);
  }

  public LookbookVideoView_ViewBinding(LookbookVideoView target, View source) {
    this.target = target;

    // The player view must be an ExoPlayer SimpleExoPlayerView; a lookup with a missing id or a
    // different view class throws, naming the field in the message.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.lookbook_video_player, "field 'playerView'", SimpleExoPlayerView.class);
    target.touchOverlay = Utils.findRequiredViewAsType(source, R.id.touch_overlay, "field 'touchOverlay'", FrameLayout.class);
    target.replayLinearLayout = Utils.findRequiredViewAsType(source, R.id.video_replay_button, "field 'replayLinearLayout'", LinearLayout.class);
    target.replayIcon = Utils.findRequiredViewAsType(source, R.id.video_replay_button_icon, "field 'replayIcon'", ImageView.class);
    // The replay and retry texts are com.solletix.core.ui.Button, not android.widget.Button, so
    // the layout must use that class.
    target.replayTextView = Utils.findRequiredViewAsType(source, R.id.video_replay_button_text, "field 'replayTextView'", Button.class);
    // Views for the failed-loading state: a container with its title and paragraph texts, followed
    // by the retry button's container, icon and text.
    target.failedLoadingLinearLayout = Utils.findRequiredViewAsType(source, R.id.video_failed_loading, "field 'failedLoadingLinearLayout'", LinearLayout.class);
    target.failedLoadingTitle = Utils.findRequiredViewAsType(source, R.id.video_failed_loading_title, "field 'failedLoadingTitle'", TextView.class);
    target.failedLoadingParagraph = Utils.findRequiredViewAsType(source, R.id.video_failed_loading_paragraph, "field 'failedLoadingParagraph'", TextView.class);
    target.retryButtonLinearLayout = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'retryButtonLinearLayout'", LinearLayout.class);
    target.retryButtonIcon = Utils.findRequiredViewAsType(source, R.id.retry_button_icon, "field 'retryButtonIcon'", ImageView.class);
    target.retryButtonText = Utils.findRequiredViewAsType(source, R.id.retry_button_text, "field 'retryButtonText'", Button.class);
    // The loading indicator is looked up as two views, a LinearLayout container and a separate
    // ProgressBar.
    target.loadingIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.video_loading_indicator, "field 'loadingIndicatorLayout'", LinearLayout.class);
    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'loadingIndicator'", ProgressBar.class);
    target.videoActionsView = Utils.findRequiredViewAsType(source, R.id.video_actions_view, "field 'videoActionsView'", VideoActionsView.class);
  }

  @Override
  public void unbind() {
    LookbookVideoView target = this.target;
    // Throws if unbind was already called, because target is nulled on the first call, so each
    // binding unbinds exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field means the target no longer holds references to its child views after
    // unbinding.
    target.playerView = null;
    target.touchOverlay = null;
    target.replayLinearLayout = null;
    target.replayIcon = null;
    target.replayTextView = null;
    target.failedLoadingLinearLayout = null;
    target.failedLoadingTitle = null;
    target.failedLoadingParagraph = null;
    target.retryButtonLinearLayout = null;
    target.retryButtonIcon = null;
    target.retryButtonText = null;
    target.loadingIndicatorLayout = null;
    target.loadingIndicator = null;
    target.videoActionsView = null;
  }
}
