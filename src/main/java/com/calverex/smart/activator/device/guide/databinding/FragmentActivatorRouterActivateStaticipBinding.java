/*
 * Binds the static-IP entry layout to typed fields: an activate button, a title, and five text
 * fields for IP, subnet mask, default gateway and the main and second DNS servers. Both inflate
 * overloads end in bind, which looks up each child by id in a fixed order. bind either builds an
 * immutable binding holding every view or throws, naming the first id it could not find. getRoot
 * hands back the LinearLayout that was bound.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class FragmentActivatorRouterActivateStaticipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonButton btnActivate;

  @NonNull
  public final EditText etDefaultGateway;

  @NonNull
  public final EditText etIp;

  @NonNull
  public final EditText etMainDnsServer;

  @NonNull
  public final EditText etSecondDnsServer;

  @NonNull
  public final EditText etSubnetMask;

  @NonNull
  public final TextView tvTitle;

  private FragmentActivatorRouterActivateStaticipBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonButton btnActivate, @NonNull EditText etDefaultGateway,
      @NonNull EditText etIp, @NonNull EditText etMainDnsServer,
      @NonNull EditText etSecondDnsServer, @NonNull EditText etSubnetMask,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.etDefaultGateway = etDefaultGateway;
    this.etIp = etIp;
    this.etMainDnsServer = etMainDnsServer;
    this.etSecondDnsServer = etSecondDnsServer;
    this.etSubnetMask = etSubnetMask;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivatorRouterActivateStaticipBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivatorRouterActivateStaticipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and adds the view by hand afterwards, so the returned view is the
    // inflated root itself and not the parent, which is what bind expects to receive.
    View root = inflater.inflate(R.layout.fragment_activator_router_activate_staticip, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivatorRouterActivateStaticipBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first view not found;
    // lookups after the first miss never run.
    missingId: {
      id = R.id.btn_activate;
      ThingCommonButton btnActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.et_default_gateway;
      EditText etDefaultGateway = ViewBindings.findChildViewById(rootView, id);
      if (etDefaultGateway == null) {
        break missingId;
      }

      id = R.id.et_ip;
      EditText etIp = ViewBindings.findChildViewById(rootView, id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.et_main_dns_server;
      EditText etMainDnsServer = ViewBindings.findChildViewById(rootView, id);
      if (etMainDnsServer == null) {
        break missingId;
      }

      id = R.id.et_second_dns_server;
      EditText etSecondDnsServer = ViewBindings.findChildViewById(rootView, id);
      if (etSecondDnsServer == null) {
        break missingId;
      }

      id = R.id.et_subnet_mask;
      EditText etSubnetMask = ViewBindings.findChildViewById(rootView, id);
      if (etSubnetMask == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here even when every child exists.
      return new FragmentActivatorRouterActivateStaticipBinding((LinearLayout) rootView,
          btnActivate, etDefaultGateway, etIp, etMainDnsServer, etSecondDnsServer, etSubnetMask,
          tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so a layout without et_ip
    // fails with a message ending in that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
