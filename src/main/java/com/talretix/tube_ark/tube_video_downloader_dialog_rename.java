/*
 * The rename dialog of the files list. newInstance keeps the file's path in the arguments; the
 * field starts with the file's name, and the button renames the file inside its own folder, tells
 * the hosting activity through OnCompleteListener.renameFromDialog so it can reload its list, and
 * closes. An empty name, a name already taken or a rename the file system refuses only toasts and
 * closes, leaving the file as it was.
 */
package com.talretix.tube_ark;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sir.tube.yak.R;

import java.io.File;

public class tube_video_downloader_dialog_rename extends DialogFragment {
    interface OnCompleteListener {
        void renameFromDialog();
    }

    static tube_video_downloader_dialog_rename newInstance(String path) {
        tube_video_downloader_dialog_rename dialog = new tube_video_downloader_dialog_rename();
        Bundle args = new Bundle();
        args.putString("path", path);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tube_video_downloader_dialog_rename, container, false);
        final File file = new File(getArguments().getString("path"));
        final EditText name = view.findViewById(R.id.rename_name);
        name.setText(file.getName());
        Button ok = view.findViewById(R.id.rename_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newName = name.getText().toString();
                File renamed = new File(file.getParentFile(), newName);
                // The new name must be non-empty and free in the same folder; renameTo may still
                // refuse, and then the file keeps its old name as well.
                if (!newName.isEmpty() && !renamed.exists() && file.renameTo(renamed)) {
                    ((OnCompleteListener) getActivity()).renameFromDialog();
                } else {
                    Toast.makeText(getActivity(), "Sorry we can't rename file. try Other name!", Toast.LENGTH_LONG).show();
                }
                dismiss();
            }
        });
        return view;
    }
}
