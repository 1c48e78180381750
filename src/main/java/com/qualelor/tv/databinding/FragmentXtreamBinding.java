/*
 * Wraps the fragment_xtream layout so callers get its root LinearLayout and 26 typed child views
 * as final fields instead of repeated findViewById calls. Both inflate overloads inflate the
 * layout and pass the root to bind. bind looks up every child by ID, fails on the first one that
 * is absent, and only then calls the private constructor. A caller therefore gets either a binding
 * whose fields are all non-null or an exception naming the missing ID. Instances share no state,
 * and each inflate or bind call builds a fresh set of references into one view tree.
 */
package com.qualelor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualelor.tv.R;

public final class FragmentXtreamBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and read only through getRoot, the ViewBinding entry
   * point.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnBackCategories;

  @NonNull
  public final TextView btnChangeAccount;

  @NonNull
  public final LinearLayout btnConnect;

  @NonNull
  public final TextView btnConnectLabel;

  @NonNull
  public final LinearLayout categoriesContainer;

  @NonNull
  public final TextView categoriesEmpty;

  @NonNull
  public final ProgressBar categoriesProgress;

  @NonNull
  public final RecyclerView categoriesRecycler;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final LinearLayout channelsContainer;

  @NonNull
  public final TextView channelsEmpty;

  @NonNull
  public final ProgressBar channelsProgress;

  @NonNull
  public final RecyclerView channelsRecycler;

  @NonNull
  public final ProgressBar connectProgress;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ScrollView formContainer;

  @NonNull
  public final EditText inputHost;

  @NonNull
  public final EditText inputName;

  @NonNull
  public final EditText inputPassword;

  @NonNull
  public final EditText inputUsername;

  @NonNull
  public final RecyclerView profilesRecycler;

  @NonNull
  public final TextView savedProfilesLabel;

  @NonNull
  public final TextView screenTitle;

  @NonNull
  public final TextView tabLive;

  @NonNull
  public final TextView tabVod;

  private FragmentXtreamBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnBackCategories, @NonNull TextView btnChangeAccount,
      @NonNull LinearLayout btnConnect, @NonNull TextView btnConnectLabel,
      @NonNull LinearLayout categoriesContainer, @NonNull TextView categoriesEmpty,
      @NonNull ProgressBar categoriesProgress, @NonNull RecyclerView categoriesRecycler,
      @NonNull TextView categoryTitle, @NonNull LinearLayout channelsContainer,
      @NonNull TextView channelsEmpty, @NonNull ProgressBar channelsProgress,
      @NonNull RecyclerView channelsRecycler, @NonNull ProgressBar connectProgress,
      @NonNull TextView errorText, @NonNull ScrollView formContainer, @NonNull EditText inputHost,
      @NonNull EditText inputName, @NonNull EditText inputPassword, @NonNull EditText inputUsername,
      @NonNull RecyclerView profilesRecycler, @NonNull TextView savedProfilesLabel,
      @NonNull TextView screenTitle, @NonNull TextView tabLive, @NonNull TextView tabVod) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBackCategories = btnBackCategories;
    this.btnChangeAccount = btnChangeAccount;
    this.btnConnect = btnConnect;
    this.btnConnectLabel = btnConnectLabel;
    this.categoriesContainer = categoriesContainer;
    this.categoriesEmpty = categoriesEmpty;
    this.categoriesProgress = categoriesProgress;
    this.categoriesRecycler = categoriesRecycler;
    this.categoryTitle = categoryTitle;
    this.channelsContainer = channelsContainer;
    this.channelsEmpty = channelsEmpty;
    this.channelsProgress = channelsProgress;
    this.channelsRecycler = channelsRecycler;
    this.connectProgress = connectProgress;
    this.errorText = errorText;
    this.formContainer = formContainer;
    this.inputHost = inputHost;
    this.inputName = inputName;
    this.inputPassword = inputPassword;
    this.inputUsername = inputUsername;
    this.profilesRecycler = profilesRecycler;
    this.savedProfilesLabel = savedProfilesLabel;
    this.screenTitle = screenTitle;
    this.tabLive = tabLive;
    this.tabVod = tabVod;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout_* attributes are then not resolved against any
   * container, and the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentXtreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to LayoutInflater only so the root gets layout params made for that
   * container. attachToRoot is always false, so inflate returns the layout's own root rather than
   * parent, and the addView call below is what attaches it. attachToParent true needs a non-null
   * parent, because addView is called on parent directly.
   */
  @NonNull
  public static FragmentXtreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_xtream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the views under rootView in alphabetical ID order and stops at the first one missing.
   * Each step writes id before the lookup, so when a null result breaks out of the labeled block,
   * id still holds the ID of the absent view for the code after the block. A view that is present
   * but has the wrong class fails with a ClassCastException at its typed assignment, not with the
   * exception below.
   */
  @NonNull
  public static FragmentXtreamBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a structured jump: break missingId skips the return and lands on the
    // error path, with no flag variable needed.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_back_categories;
      TextView btnBackCategories = ViewBindings.findChildViewById(rootView, id);
      if (btnBackCategories == null) {
        break missingId;
      }

      id = R.id.btn_change_account;
      TextView btnChangeAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeAccount == null) {
        break missingId;
      }

      id = R.id.btn_connect;
      LinearLayout btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btn_connect_label;
      TextView btnConnectLabel = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectLabel == null) {
        break missingId;
      }

      id = R.id.categories_container;
      LinearLayout categoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoriesContainer == null) {
        break missingId;
      }

      id = R.id.categories_empty;
      TextView categoriesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (categoriesEmpty == null) {
        break missingId;
      }

      id = R.id.categories_progress;
      ProgressBar categoriesProgress = ViewBindings.findChildViewById(rootView, id);
      if (categoriesProgress == null) {
        break missingId;
      }

      id = R.id.categories_recycler;
      RecyclerView categoriesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRecycler == null) {
        break missingId;
      }

      id = R.id.category_title;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.channels_container;
      LinearLayout channelsContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelsContainer == null) {
        break missingId;
      }

      id = R.id.channels_empty;
      TextView channelsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (channelsEmpty == null) {
        break missingId;
      }

      id = R.id.channels_progress;
      ProgressBar channelsProgress = ViewBindings.findChildViewById(rootView, id);
      if (channelsProgress == null) {
        break missingId;
      }

      id = R.id.channels_recycler;
      RecyclerView channelsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (channelsRecycler == null) {
        break missingId;
      }

      id = R.id.connect_progress;
      ProgressBar connectProgress = ViewBindings.findChildViewById(rootView, id);
      if (connectProgress == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.form_container;
      ScrollView formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.input_host;
      EditText inputHost = ViewBindings.findChildViewById(rootView, id);
      if (inputHost == null) {
        break missingId;
      }

      id = R.id.input_name;
      EditText inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.input_password;
      EditText inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.input_username;
      EditText inputUsername = ViewBindings.findChildViewById(rootView, id);
      if (inputUsername == null) {
        break missingId;
      }

      id = R.id.profiles_recycler;
      RecyclerView profilesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (profilesRecycler == null) {
        break missingId;
      }

      id = R.id.saved_profiles_label;
      TextView savedProfilesLabel = ViewBindings.findChildViewById(rootView, id);
      if (savedProfilesLabel == null) {
        break missingId;
      }

      id = R.id.screen_title;
      TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      id = R.id.tab_live;
      TextView tabLive = ViewBindings.findChildViewById(rootView, id);
      if (tabLive == null) {
        break missingId;
      }

      id = R.id.tab_vod;
      TextView tabVod = ViewBindings.findChildViewById(rootView, id);
      if (tabVod == null) {
        break missingId;
      }

      // Reached only when all 26 lookups have succeeded. The cast assumes the layout root is a
      // LinearLayout, so binding any other view type throws a ClassCastException here, after the
      // child lookups have already run.
      return new FragmentXtreamBinding((LinearLayout) rootView, btnBack, btnBackCategories,
          btnChangeAccount, btnConnect, btnConnectLabel, categoriesContainer, categoriesEmpty,
          categoriesProgress, categoriesRecycler, categoryTitle, channelsContainer, channelsEmpty,
          channelsProgress, channelsRecycler, connectProgress, errorText, formContainer, inputHost,
          inputName, inputPassword, inputUsername, profilesRecycler, savedProfilesLabel,
          screenTitle, tabLive, tabVod);
    }
    // Turns the numeric ID left in id into its full resource name, for example
    // com.qualelor.tv:id/tab_vod when the last lookup failed. The message then names the exact
    // view to restore in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers need no try block, and any layout missing a
    // required child fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
