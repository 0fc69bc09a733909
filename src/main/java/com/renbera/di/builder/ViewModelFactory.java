/*
 * Builds view models from the Dagger map of providers keyed by view model class.
 */
package com.renbera.di.builder;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

public class ViewModelFactory implements ViewModelProvider.Factory {
    private final Map<Class<?>, Provider<ViewModel>> creators;

    @Inject
    public ViewModelFactory(Map<Class<?>, Provider<ViewModel>> creators) {
        this.creators = creators;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The class must be a key in the map; its provider then makes an instance, which is cast
        // to the requested type.
        return modelClass.cast(creators.get(modelClass).get());
    }
}
