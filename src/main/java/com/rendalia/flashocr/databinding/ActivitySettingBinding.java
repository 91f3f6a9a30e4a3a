/*
 * Holds direct references to the settings screen's views so callers avoid repeated lookups. The
 * inflate overloads turn the activity_setting layout into a view tree and pass it to bind, which
 * finds each required child by id, casts the root to ConstraintLayout and stores everything in
 * final fields. Callers can either inflate a new tree or bind one that already exists. They then
 * read the fields and attach getRoot() where the screen needs it.
 */
package com.rendalia.flashocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rendalia.flashocr.R;
import com.noober.background.view.BLFrameLayout;

public final class ActivitySettingBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and read through getRoot. Only bind calls the
     * constructor, and it passes the same view it searched, so the root and the child fields
     * always come from one tree.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final BLFrameLayout btnDeleteAccount;

    @NonNull
    public final BLFrameLayout btnQuit;

    @NonNull
    public final TextView titleBarText;

    private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
            @NonNull BLFrameLayout btnDeleteAccount, @NonNull BLFrameLayout btnQuit,
            @NonNull TextView titleBarText) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnDeleteAccount = btnDeleteAccount;
        this.btnQuit = btnQuit;
        this.titleBarText = titleBarText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the inflated root gets no layout params from a container and the caller
     * must attach it, for example with setContentView(getRoot()).
     */
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the parent only supplies layout params and
        // attaching happens below on request. Passing attachToParent true with a null parent fails
        // at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then names it in the exception.
        int id;
        missingId: {
            id = R.id.btn_back;
            ImageView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_delete_account;
            BLFrameLayout btnDeleteAccount = rootView.findViewById(id);
            if (btnDeleteAccount == null) {
                break missingId;
            }

            id = R.id.btn_quit;
            BLFrameLayout btnQuit = rootView.findViewById(id);
            if (btnQuit == null) {
                break missingId;
            }

            id = R.id.title_bar_text;
            TextView titleBarText = rootView.findViewById(id);
            if (titleBarText == null) {
                break missingId;
            }

            // The root is cast without a check, so binding a view that isn't a ConstraintLayout
            // throws ClassCastException even when all four children are found.
            return new ActivitySettingBinding((ConstraintLayout) rootView, btnBack, btnDeleteAccount,
                    btnQuit, titleBarText);
        }
        // For example, if btn_quit is absent, the first two lookups succeed, id still holds
        // R.id.btn_quit, and the message ends with the full resource name ending in id/btn_quit.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
