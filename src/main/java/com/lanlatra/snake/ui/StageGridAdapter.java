/*
 * Builds the stage selection grid by inflating one stage_item view per Stage in the supplied list.
 * For each position, getView fills in the stage name in the condensed font, the highscore, and a
 * preview drawn with the shared Renderer. It then shows either a star rating image or a lock icon.
 * The lock state comes from the stage's required in-app purchase key, checked against
 * PreferenceService.
 */
package com.lanlatra.snake.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatra.snake.R;
import com.lanlatra.snake.game.Renderer;
import com.lanlatra.snake.game.StagePreviewView;
import com.lanlatra.snake.game.entity.Stage;
import com.lanlatra.snake.service.PreferenceService;
import com.lanlatra.snake.service.UiService;

import java.util.List;

/**
 * Adapter for the stage grid. Provides a {@link StagePreviewView} that
 * displays a preview for the Stage as well as the locked state or the current
 * star state
 *
 */
public class StageGridAdapter extends BaseAdapter
{
    private final Context context;
    /**
     * Held by reference, so getCount and getItem always read the list's current contents.
     */
    private final List<Stage> items;
    private final Renderer renderer;
    private UiService uiService;
    private PreferenceService preferenceService;

    public StageGridAdapter(Context context,
                            List<Stage> items,
                            Renderer renderer,
                            UiService uiService,
                            PreferenceService preferenceService)
    {
        this.context = context;
        this.items = items;
        this.renderer = renderer;
        this.uiService = uiService;
        this.preferenceService = preferenceService;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // convertView is not consulted, so every call inflates a new item; attachToRoot is false
        // because the grid adds the returned view itself.
        final ViewGroup view =
                (ViewGroup) inflater.inflate(R.layout.stage_item, parent, false);

        Stage stage = items.get(position);
        // A null entry yields the inflated layout with none of its fields filled in.
        if(stage != null)
        {
            // set the stage name
            final TextView nameView = (TextView) view.findViewById(R.id.name);
            if(nameView != null)
            {
                nameView.setText(stage.getName());
                uiService.setFont(context, nameView, UiService.Font.CONDENSED);
            }

            final TextView highscoreView = (TextView) view.findViewById(R.id.highscore);
            if(highscoreView != null)
            {
                // The score is shown as plain decimal text, so a score of 1250 appears as "1250".
                highscoreView.setText(String.valueOf(stage.getHighscore().getScore()));
            }

            // A stage counts as unlocked when it needs no in-app purchase (a null key) or
            // PreferenceService reports that key unlocked. Only then is the rating shown and the
            // lock hidden; otherwise the lock is shown and the rating hidden.
            final ImageView lockedView = (ImageView) view.findViewById(R.id.locked);
            final ImageView ratingView = (ImageView) view.findViewById(R.id.rating);

            // check if locked
            if(stage.getRequiresIab() == null || preferenceService.isIabUnlocked(stage.getRequiresIab()))
            {
                if(ratingView != null)
                {
                    // The highscore's star indicator picks which rating drawable is displayed.
                    ratingView.setImageResource(getRatingResourceId(stage.getHighscore().getStarIndicator()));
                    ratingView.setVisibility(View.VISIBLE);
                    lockedView.setVisibility(View.GONE);
                }
            }
            else
            {
                if(lockedView != null)
                {
                    ratingView.setVisibility(View.GONE);
                    lockedView.setVisibility(View.VISIBLE);
                }
            }



            final StagePreviewView previewView =
                    (StagePreviewView) view.findViewById(R.id.preview);

            if(previewView != null)
            {
                // Every preview receives the same Renderer instance, then the stage it should
                // draw.
                previewView.setRenderer(renderer);
                previewView.setStage(stage);
            }
        }

        return view;
    }

    /**
     * Maps a star indicator from 0 to 6 onto the matching rating_N drawable, so 3 gives rating_3;
     * any other value falls through the switch and returns -1.
     */
    private int getRatingResourceId(int rating)
    {
        int resourceId = -1;
        switch (rating)
        {
            case 0:
                resourceId = R.drawable.rating_0;
                break;
            case 1:
                resourceId = R.drawable.rating_1;
                break;
            case 2:
                resourceId = R.drawable.rating_2;
                break;
            case 3:
                resourceId = R.drawable.rating_3;
                break;
            case 4:
                resourceId = R.drawable.rating_4;
                break;
            case 5:
                resourceId = R.drawable.rating_5;
                break;
            case 6:
                resourceId = R.drawable.rating_6;
                break;
        }

        return resourceId;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }
}
