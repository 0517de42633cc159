/*
 * Lists theme names in a bottom sheet, colouring the selected theme blue and the others dark.
 * Tapping the already-selected theme only shows a toast. Tapping another stores its name under the
 * "themePrefs" preference, logs a "theme" analytics property, sets the activity result and
 * finishes the activity. The adapter's Context must be an AppCompatActivity, since it is cast to
 * one.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.SettingThemeSelectModel;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.ToastUtils;

import java.util.List;

public class ThemeSelectAdapter extends RecyclerView.Adapter<ThemeSelectAdapter.ThemeViewHolder> {
    Context context;
    private List<SettingThemeSelectModel> themes;
    /**
     * Stays -1 until a row flagged as selected is bound, so it only reflects rows already bound.
     * If several themes are flagged, the last one bound wins.
     */
    private int selectedPosition = -1;

    public ThemeSelectAdapter(Context context, List<SettingThemeSelectModel> list) {
        this.context = context;
        this.themes = list;
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        TextViewAvenirNextMedium themeText;

        private ThemeViewHolder(View view) {
            super(view);
            this.themeText = view.findViewById(R.id.bottom_sheet_layout_textView);
        }
    }

    @Override
    public void onBindViewHolder(final ThemeViewHolder themeViewHolder, final int position) {
        final SettingThemeSelectModel theme = this.themes.get(position);
        themeViewHolder.themeText.setText(theme.getThemeName());
        // Both branches set the colour, so a recycled row does not keep the highlight.
        if (theme.isSelected()) {
            themeViewHolder.themeText.setTextColor(ContextCompat.getColor(this.context, R.color.color_3b99fc));
            selectedPosition = position;
        } else {
            themeViewHolder.themeText.setTextColor(ContextCompat.getColor(this.context, R.color.color_2d2542));
        }
        themeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View view) {
                                                         // The message is built from the theme name plus the
                                                         // language_already_selected string; nothing is saved
                                                         // on this path.
                                                         if (selectedPosition == position) {
                                                             ToastUtils.showLongToast(context, theme.getThemeName() + " " + context.getString(R.string.language_already_selected));
                                                         } else {
                                                             // The preference is written before
                                                             // saveThemeAndFinish, so it is stored before the
                                                             // activity closes.
                                                             AppPreferences.getInstance().putString(context, "themePrefs", theme.getThemeName());
                                                             saveThemeAndFinish(theme.getThemeName());
                                                         }
                                                     }
                                                 }

        );
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.setting_lang_select_bottom_sheet_item, viewGroup, false);
        return new ThemeViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.themes.size();
    }


    private void saveThemeAndFinish(String s) {
        Analytics.sendSingleProperty(this.context, "theme", s);
        // The Intent carries no extras; result code -1 is the value of Activity.RESULT_OK.
        Intent intent = new Intent();

        ((AppCompatActivity) this.context).setResult(-1, intent);
        ((AppCompatActivity) this.context).finish();
    }
}
