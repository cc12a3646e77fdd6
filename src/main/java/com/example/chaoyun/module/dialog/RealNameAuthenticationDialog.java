package com.example.chaoyun.module.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.example.chaoyun.R;

import app.network.endpoints.AppBridge;

/**
 * Asks the user to complete real-name authentication before going on (wallet, recharge, live...):
 * the content line says why; cancel closes it, "go to certification" opens the real-name screen.
 */
public class RealNameAuthenticationDialog extends DialogFragment {

    public static RealNameAuthenticationDialog newInstance(String content) {
        RealNameAuthenticationDialog dialog = new RealNameAuthenticationDialog();
        Bundle args = new Bundle();
        args.putString("content", content);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_real_name_authentication, container, false);
        String content = getArguments() == null ? null : getArguments().getString("content");
        TextView tvContent = root.findViewById(R.id.tv_complete_real_name);
        // A null or empty content keeps the layout's own text.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        root.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.tv_go_to_certification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppBridge.openRealName(requireContext(), 0);
                dismiss();
            }
        });
        return root;
    }
}
