package com.renbera.general.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.renbera.di.builder.ViewModelFactory;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

/**
 * Base for activities that bind a layout and get a view model from the injected factory;
 * subclasses name the layout and the view model class.
 */
public abstract class BaseActivity<VM extends ViewModel, B extends ViewDataBinding> extends AppCompatActivity {
    @Inject
    ViewModelFactory viewModelFactory;
    protected VM viewModel;
    protected B dataBinding;

    protected abstract void setViewModelType(Class<? extends VM> clazz);

    protected abstract Class<? extends VM> getViewModelType();

    protected abstract int getLayoutRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection has to come first, because the factory field is read below and stays null
        // until Dagger fills it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        dataBinding = DataBindingUtil.setContentView(this, getLayoutRes());
        // The provider keeps the model in this activity's store, so fragments of the same activity
        // get this instance back.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(getViewModelType());
    }
}
