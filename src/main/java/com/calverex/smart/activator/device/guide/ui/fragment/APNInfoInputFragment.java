/*
 * APN step of a cellular device's pairing: the user types the access point name and, if the
 * carrier asks for them, a user name and password. Next hands them back to the host as the
 * fragment result "apn_info" and closes the step (an empty APN is refused with a toast); back
 * closes it with nothing.
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.stencil.base.fragment.BaseFragment;

public class APNInfoInputFragment extends BaseFragment {
    public static final String RESULT_KEY = "apn_info";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activator_fragment_apn_info_input, container, false);
        view.findViewById(R.id.btn_next).setOnClickListener(new APNInfoInputClickListener(this, 0));
        view.findViewById(R.id.iv_back).setOnClickListener(new APNInfoInputClickListener(this, 1));
        return view;
    }

    private String text(int id) {
        return ((EditText) requireView().findViewById(id)).getText().toString();
    }

    public static void h(APNInfoInputFragment fragment, View view) {
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commit();
    }

    public static void i(APNInfoInputFragment fragment, View view) {
        String apn = fragment.text(R.id.et_apn);
        if (TextUtils.isEmpty(apn)) {
            Toast.makeText(fragment.requireContext(), R.string.activator_apn_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle result = new Bundle();
        result.putString("apn", apn);
        result.putString("user", fragment.text(R.id.et_user));
        result.putString("password", fragment.text(R.id.et_password));
        fragment.getParentFragmentManager().setFragmentResult(RESULT_KEY, result);
        h(fragment, view);
    }
}
