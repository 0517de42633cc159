/*
 * Lists language options in a settings screen and colors the selected option's label differently
 * from the rest. Binding records which row is selected. Clicking that row shows a toast. Clicking
 * any other row stores its id under "languagePrefs", sends analytics, applies the language and
 * closes the hosting screen with RESULT_OK. The context given to the constructor must therefore be
 * an AppCompatActivity.
 */
package com.lanribex.activities.language;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.activities.selectable.SelectableOption;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.LanguageHelper;
import com.lanribex.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class SettingsLanguageAdapter extends RecyclerView.Adapter<SettingsLanguageAdapter.SettingsLanguageViewHolder> {
    Context context;
    private List<SelectableOption> languages;
    /**
     * -1 until a row whose option is selected has been bound. After that it holds that row's
     * index, which click handling compares with the clicked position.
     */
    private int selectedPosition = -1;


    public SettingsLanguageAdapter(Context context, List<SelectableOption> languages) {
        this.context = context;
        this.languages = languages;
    }

    @Override
    public void onBindViewHolder(SettingsLanguageViewHolder holder, final int position) {
        final SelectableOption language = languages.get(position);
        holder.titleView.setText(language.getLabel());

        if(!language.isSelected()){
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.color_2d2542));
        }
        else{
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.color_3b99fc));
            // A later bind of another selected row would overwrite this, so the last selected row
            // bound wins.
            selectedPosition = position;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when this row was bound. So the toast appears
                // only when the clicked row is the one last bound as selected.
                if (selectedPosition == position) {
                    ToastUtils.showLongToast(context, language.getLabel() + " " + context.getString(R.string.language_already_selected));
                } else {
                    AppPreferences.getInstance().putString(context, "languagePrefs", language.getId());
                    saveLanguage(language.getId());
                }
            }
        });
    }

    @Override
    public SettingsLanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_lang_select_bottom_sheet_item, parent, false);

        return new SettingsLanguageViewHolder(view);
    }

    /**
     * Steps run in this order: the change event, the single "language" property, applying the
     * language, then returning RESULT_OK with an empty Intent and finishing. The casts throw
     * ClassCastException if context is not an AppCompatActivity.
     */
    private void saveLanguage(String language_key){
        trackLanguageChange(language_key);
        Analytics.sendSingleProperty(context, "language", language_key);
        LanguageHelper.applyLanguage(context, language_key);
        Intent in = new Intent();
        ((AppCompatActivity) context).setResult(Activity.RESULT_OK, in);
        ((AppCompatActivity) context).finish();
    }

    /**
     * Sends a "Language Changed" event with target "Settings", the new id, and an old value.
     */
    private void trackLanguageChange(String language){
        HashMap<String, Object> eventMap = new HashMap<>();
        // The old value is whatever the "languagePrefs" preference holds at the moment this method
        // runs.
        String oldLang = AppPreferences.getInstance().getStringValue(context, "languagePrefs");
        eventMap.put("target", "Settings");
        eventMap.put("old", oldLang);
        eventMap.put("new", language);
        Analytics.sendAnalyticsData(context, "Language Changed", eventMap);
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public class SettingsLanguageViewHolder extends RecyclerView.ViewHolder {

        TextViewAvenirNextMedium titleView;

        private SettingsLanguageViewHolder(View itemView) {
            super(itemView);
            titleView = (TextViewAvenirNextMedium) itemView.findViewById(R.id.bottom_sheet_layout_textView);
        }
    }
}
