/*
 * Looks up eight views of LookbookVideoFragment in a source view by id and assigns them to its
 * fields; unbind clears the same eight and drops the fragment reference, so a second unbind
 * throws.
 */
package com.solletix.core.fragments.lookbooks;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.solletix.core.R;
import com.solletix.core.ui.Toolbar;
import com.solletix.core.views.lookbooks.LookbookVideoProductDrawerView;
import com.solletix.core.views.lookbooks.LookbookVideoView;

public final class LookbookVideoFragment_ViewBinding implements Unbinder {
    private LookbookVideoFragment target;

    /**
     * Each lookup throws if the id is missing from source or the view has another type, and the
     * quoted field name goes into that message; fields bound before the failing lookup stay
     * assigned.
     */
    public LookbookVideoFragment_ViewBinding(LookbookVideoFragment target, View source) {
        this.target = target;
        target.videoView = Utils.findRequiredViewAsType(source, R.id.lookbook_video, "field 'videoView'", LookbookVideoView.class);
        target.playerView = Utils.findRequiredViewAsType(source, R.id.lookbook_video_player, "field 'playerView'", SimpleExoPlayerView.class);
        target.productDrawer = Utils.findRequiredViewAsType(source, R.id.lookbook_video_product_drawer, "field 'productDrawer'", LookbookVideoProductDrawerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.menuBackButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'menuBackButton'", FrameLayout.class);
        // Uses the untyped lookup, so this field only needs to be a View.
        target.menuBackButtonBackground = Utils.findRequiredView(source, R.id.back_button_background, "field 'menuBackButtonBackground'");
        target.menuBackImageView = Utils.findRequiredViewAsType(source, R.id.back_button_icon, "field 'menuBackImageView'", AppCompatImageView.class);
        target.touchOverlay = Utils.findRequiredViewAsType(source, R.id.touch_overlay, "field 'touchOverlay'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Target is copied to a local before the field is nulled, so the views can still be
        // cleared on it.
        LookbookVideoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.videoView = null;
        target.playerView = null;
        target.productDrawer = null;
        target.toolbar = null;
        target.menuBackButton = null;
        target.menuBackButtonBackground = null;
        target.menuBackImageView = null;
        target.touchOverlay = null;
    }
}
