/*
 * Each subclass supplies its layout, which is set here, so subclass code that runs after super can
 * find its views. If the layout has a back_layout view, tapping it finishes the screen.
 * Subscriptions added through getCompositeDisposable are disposed when the screen is destroyed.
 */
package com.lanribex.activities.merchandise;

import android.os.Bundle;
import android.view.View;

import com.lanribex.R;
import com.lanribex.activities.language.BaseLanguageActivity;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the merchandise screens: sets the subclass layout and closes the screen from the back
 * control of its header.
 */
public abstract class MerchandiseToolbarActivity extends BaseLanguageActivity {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public final CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    protected abstract int getLayoutResource();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getLayoutResource());
        View backLayout = findViewById(R.id.back_layout);
        // Layouts without back_layout are allowed; they simply get no back handling.
        if (backLayout != null) {
            backLayout.setOnClickListener(v -> finish());
        }
    }

    @Override
    protected void onDestroy() {
        // Once disposed, the container disposes anything added later straight away, so
        // subscriptions must be added before onDestroy.
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
