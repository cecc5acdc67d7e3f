/*
 * Shows a confirmation AlertDialog that the injected view model builds from the fragment
 * arguments, which newInstance fills from Settings.toBundle. The constructor injects the view
 * model, so it is ready before any lifecycle callback. onCreateDialog gets the builder,
 * onCreateView sets cancelability from the same arguments, and onDismiss tells the view model.
 */
package com.solletix.core.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.viewmodels.ConfirmationDialogViewModel;

import javax.inject.Inject;

public class ConfirmationDialogFragment extends DialogFragment {

    @Inject
    ConfirmationDialogViewModel viewModel;


    public static ConfirmationDialogFragment newInstance(final ConfirmationDialogViewModel.Settings settings) {
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
        fragment.setArguments(settings.toBundle());
        return fragment;
    }

    public ConfirmationDialogFragment() {
        // The system also uses this no-arg constructor when it recreates the fragment, so
        // viewModel is injected again after a restore.
        SolletixApplication.getComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = viewModel.getBuilder(getArguments(), getContext());

        AlertDialog dialog = builder.create();

        if (viewModel.isConfirmWarning(getArguments())) {
            // Colored in the show listener because AlertDialog.getButton returns its buttons only
            // after the dialog is shown.
            dialog.setOnShowListener(d -> {

                final AlertDialog alertDialog = (AlertDialog) d;
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getContext().getResources().getColor(R.color.textInputError));
            });
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        setCancelable(ConfirmationDialogViewModel.isCancelable(getArguments()));

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        super.onDismiss(dialog);

        // Runs after the superclass has finished its own dismissal handling.
        viewModel.onDismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public ConfirmationDialogViewModel getViewModel() {
        return this.viewModel;
    }

}
