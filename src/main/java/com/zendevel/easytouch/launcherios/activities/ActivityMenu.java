/*
 * Shows one editable menu page chosen by the data_pkg extra and saves that page's grid when the
 * screen stops. onCreate builds an AssistMenuPage tagged with the extra and places it in a
 * bounce-scrolling ScrollView. onStop serialises the grid with Gson under a key chosen from the
 * page's menuId, then starts the service intent that the page builds for the matching notification
 * id.
 */
package com.zendevel.easytouch.launcherios.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.zendevel.easytouch.launcherios.R;
import com.zendevel.easytouch.launcherios.items.FavoriteItems;
import com.google.gson.Gson;

import base.BaseActivity;

import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.adapters.ScrollViewOverScrollDecorAdapter;

import app.menu.AssistMenuPage;
import app.menu.FavoriteMenuLayout;

import java.util.ArrayList;

public class ActivityMenu extends BaseActivity {

    public AssistMenuPage menuPage;

    @Override
    public final void finishScreen() {
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Defaults to 0 when the extra is absent. ActivityMain passes R.id.assistive_menu,
        // assistive_device or assistive_favorites.
        int pageId = getIntent().getIntExtra("data_pkg", 0);
        AssistMenuPage menuPage = new AssistMenuPage(this);
        this.menuPage = menuPage;
        menuPage.setId(pageId);
        setContentView(R.layout.activity_menu);
        ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_view);
        // fillViewport stretches the page to the full height when its content is shorter.
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        new VerticalOverScrollBounceEffectDecorator(new ScrollViewOverScrollDecorAdapter(scrollView));
        scrollView.addView(this.menuPage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public final void onStop() {
        super.onStop();
        AssistMenuPage assistMenuPage = this.menuPage;
        int menuId = assistMenuPage.menuId;
        FavoriteMenuLayout favoriteMenuLayout = assistMenuPage.grid;
        int notificationId;
        // Device and main-menu pages store integer mode lists, under assistive_device_item with id
        // 24 and assistive_menu_item with id 23. Every other menuId, including the default 0,
        // stores the favourites list under assistive_favorite_item with id 25.
        if (menuId == R.id.assistive_device) {
            Context context = assistMenuPage.getContext();
            ArrayList<Integer> arrMode = favoriteMenuLayout.getArrMode();
            context.getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE).edit().putString("assistive_device_item", new Gson().toJson(arrMode)).apply();
            notificationId = 24;
        } else if (menuId != R.id.assistive_menu) {
            Context context = assistMenuPage.getContext();
            ArrayList<FavoriteItems> arrFav = favoriteMenuLayout.getArrFav();
            context.getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE).edit().putString("assistive_favorite_item", new Gson().toJson(arrFav)).apply();
            notificationId = 25;
        } else {
            Context context = assistMenuPage.getContext();
            ArrayList<Integer> arrMode = favoriteMenuLayout.getArrMode();
            context.getSharedPreferences("assistive_touch_preference", Context.MODE_PRIVATE).edit().putString("assistive_menu_item", new Gson().toJson(arrMode)).apply();
            notificationId = 23;
        }
        // The service is started on every stop, whether or not the grid changed.
        assistMenuPage.getContext().startService(assistMenuPage.createServiceIntent(notificationId));
    }
}
