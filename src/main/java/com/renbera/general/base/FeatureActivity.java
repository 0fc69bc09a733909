package com.renbera.general.base;

import android.os.Bundle;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renbera.general.fragments.ErrorDialog;

import dagger.android.AndroidInjection;

/**
 * Base for feature screens with a navigation drawer: it injects, binds the layout and takes its
 * title from the module title extra that Main sends, while subclasses expose the drawer and its
 * list.
 */
public abstract class FeatureActivity<B extends ViewDataBinding> extends AppCompatActivity {
    private B dataBinding;

    protected abstract int getLayoutRes();

    public abstract DrawerLayout getNavigationDrawer();

    public abstract ExpandableListView getNavigationList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        dataBinding = DataBindingUtil.setContentView(this, getLayoutRes());
        setTitle(getIntent().getStringExtra("com.aware3.module.title"));
    }

    public B getDataBinding() {
        return dataBinding;
    }

    public void showError(String message) {
        // The dialog's dismiss action is empty, so pressing OK only closes it; the fixed tag
        // "error" names the fragment in the support manager.
        new ErrorDialog(message, "Error", "OK", () -> { }).show(getSupportFragmentManager(), "error");
    }
}
