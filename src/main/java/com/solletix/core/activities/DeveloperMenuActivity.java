package com.solletix.core.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Target of the developer snackbar's "Open Settings" action (MainActivityViewModel.snackbars).
 * Only builds with a developer menu show that snackbar; a RELEASE build never starts this
 * activity, so it carries no screen of its own.
 */
public class DeveloperMenuActivity extends AppCompatActivity {
}
