/*
 * Builds the drawer's account header in two stages: the AccountHeader builder gathers the
 * activity, background, profiles, listener and saved state, and build() turns them into a Result
 * that owns the header views. The Result shows one profile at a time and passes taps to
 * HeaderClickListener. That listener returns the chosen profile through onProfileChosen, which
 * updates the header and tells the listener. The active profile is saved and restored as its index
 * in the profile list.
 */
package com.welritor.android.github.materialdrawer.accountswitcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.github.materialdrawer.model.ProfileSettingDrawerItem;
import com.welritor.android.github.materialdrawer.model.interfaces.IProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the account header at the top of the drawer: the active profile's picture, name and
 * email over a background image. A tap on it lists the profiles and setting rows to choose from.
 */
public class AccountHeader {
    private Activity activity;
    /**
     * -1 means no resource was given; build then keeps the solid colour the Result sets.
     */
    private int headerBackground = -1;
    private final List<IProfile> profiles = new ArrayList<>();
    private OnAccountHeaderListener listener;
    private Bundle savedInstance;

    public AccountHeader withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public AccountHeader withHeaderBackground(int headerBackground) {
        this.headerBackground = headerBackground;
        return this;
    }

    public AccountHeader addProfiles(List<IProfile> profiles) {
        this.profiles.addAll(profiles);
        return this;
    }

    public AccountHeader withOnAccountHeaderListener(OnAccountHeaderListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A bundle from saveInstanceState brings back the active profile; null starts with none.
     */
    public AccountHeader withSavedInstance(Bundle savedInstance) {
        this.savedInstance = savedInstance;
        return this;
    }

    public Result build() {
        Result result = new Result(activity, profiles, listener);
        if (headerBackground != -1) {
            // Applied after the Result exists, so it replaces the grey background the constructor
            // set.
            result.view.setBackgroundResource(headerBackground);
        }
        if (savedInstance != null) {
            int index = savedInstance.getInt(Result.KEY_ACTIVE_PROFILE, -1);
            // Only an index inside the list is restored: -1, written when no profile was active,
            // or an index past a shorter list leaves the header blank.
            if (index >= 0 && index < profiles.size()) {
                result.setActiveProfile(profiles.get(index));
            }
        }
        return result;
    }

    public interface OnAccountHeaderListener {
        void onProfileChanged(View view, IProfile profile);
    }

    public static class Result {
        static final String KEY_ACTIVE_PROFILE = "account_header_active_profile";

        /**
         * The builder's own list, not a copy; menu ids and the saved index are positions in it.
         */
        final List<IProfile> profiles;
        final OnAccountHeaderListener listener;
        final LinearLayout view;
        private final ImageView iconView;
        private final TextView nameView;
        private final TextView emailView;
        private IProfile activeProfile;

        Result(Context context, List<IProfile> profiles, OnAccountHeaderListener listener) {
            this.profiles = profiles;
            this.listener = listener;
            float density = context.getResources().getDisplayMetrics().density;
            // Sizes are dp scaled by density and truncated: at density 2.0 the padding is 32 px,
            // the picture 128 px and the minimum height 296 px.
            int padding = (int) (16 * density);

            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.VERTICAL);
            // Bottom gravity stacks the picture, name and email at the lower edge when the minimum
            // height leaves room above them.
            view.setGravity(Gravity.BOTTOM);
            view.setBackgroundColor(0xFF455A64);
            view.setPadding(padding, padding, padding, padding);
            view.setMinimumHeight((int) (148 * density));

            iconView = new ImageView(context);
            iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int iconSize = (int) (64 * density);
            view.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));

            nameView = new TextView(context);
            nameView.setTextColor(Color.WHITE);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            nameView.setSingleLine(true);
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameParams.topMargin = padding;
            view.addView(nameView, nameParams);

            emailView = new TextView(context);
            emailView.setTextColor(0xB3FFFFFF);
            emailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            emailView.setSingleLine(true);
            view.addView(emailView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.setOnClickListener(new HeaderClickListener(this));
            // Starts with no profile shown, so a header built without saved state has a hidden
            // picture and name until one is chosen.
            showProfile(null);
        }

        /**
         * The header view, placed by the drawer above its rows.
         */
        public View getView() {
            return view;
        }

        /**
         * Shows the profile in the header. Setting rows are never shown as the active profile.
         */
        public void setActiveProfile(IProfile profile) {
            // A setting row chosen from the menu leaves the active profile and the header as they
            // were.
            if (profile instanceof ProfileSettingDrawerItem) {
                return;
            }
            activeProfile = profile;
            showProfile(profile);
        }

        private void showProfile(IProfile profile) {
            Drawable icon = profile == null ? null : profile.getIcon(view.getContext());
            iconView.setImageDrawable(icon);
            // INVISIBLE rather than GONE keeps the 64 dp square, so the name and email do not move
            // up when a profile has no picture.
            iconView.setVisibility(icon == null ? View.INVISIBLE : View.VISIBLE);
            String name = profile == null || !profile.isNameShown() ? null : profile.getName();
            nameView.setText(name);
            // GONE when the name is empty or hidden by isNameShown, so the email line moves up
            // into its place.
            nameView.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
            emailView.setText(profile == null ? null : profile.getEmail());
        }

        /**
         * Called when a profile or setting row is chosen from the list: a profile becomes the
         * active one, and either way the listener hears of it.
         */
        void onProfileChosen(IProfile profile) {
            setActiveProfile(profile);
            // Runs for setting rows too, even though they do not change the header.
            if (listener != null) {
                listener.onProfileChanged(view, profile);
            }
        }

        public Bundle saveInstanceState(Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                // indexOf gives -1 when no profile is active, which build reads back as nothing to
                // restore.
                savedInstanceState.putInt(KEY_ACTIVE_PROFILE, profiles.indexOf(activeProfile));
            }
            return savedInstanceState;
        }
    }
}
