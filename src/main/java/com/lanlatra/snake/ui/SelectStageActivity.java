/*
 * Shows the stages of one game mode in a grid. The mode comes from the intent, and the stage list
 * is reloaded on every resume, so scores and unlocks made elsewhere appear on return. A click
 * either starts a purchase of the stage's pack, when it needs an sku not yet unlocked, or opens
 * GameActivity with the mode and the stage's guid. The stages field and the grid adapter hold the
 * same list, so click positions map to stages.
 */
package com.lanlatra.snake.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.inject.Inject;
import com.lanlatra.snake.R;
import com.lanlatra.snake.game.controller.ControllerFactory;
import com.lanlatra.snake.game.entity.Stage;
import com.lanlatra.snake.game.renderer.HoloRenderer;
import com.lanlatra.snake.iab.PurchaseStagePackActivity;
import com.lanlatra.snake.iab.items.StagePacks;
import com.lanlatra.snake.service.PreferenceService;
import com.lanlatra.snake.service.StageService;
import com.lanlatra.snake.service.UiService;

import java.util.List;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

/**
 * The stages of one game mode with their highscores; an open stage starts the game, a locked one
 * its purchase
 *
 */
public class SelectStageActivity extends RoboActivity implements AdapterView.OnItemClickListener {

	/** intent extra: the game mode */
	public static final String EXTRA_MODE = "mode";

	@Inject
	StageService stageService;

	@Inject
	UiService uiService;

	@Inject
	PreferenceService preferenceService;

	@InjectView(R.id.gridview)
	GridView gridView;

	private int mode;

	private List<Stage> stages;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_stage_activity);
		// Without the extra, the grid shows classic mode.
		mode = getIntent().getIntExtra(EXTRA_MODE, ControllerFactory.MODE_CLASSIC);
		gridView.setOnItemClickListener(this);
	}

	/**
	 * reloads the stages, so new highscores and unlocked packs show
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes highscores and unlocked packs after a
		// game or a purchase returns.
		stages = stageService.getStages(mode);
		// A new adapter is built on each resume from the freshly loaded list.
		gridView.setAdapter(new StageGridAdapter(this, stages, new HoloRenderer(), uiService, preferenceService));
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The position indexes the same list the adapter was given, so this is the clicked stage.
		final Stage stage = stages.get(position);
		final String sku = stage.getRequiresIab();
		// A null sku means a free stage. A stage is locked only when it names an sku that the
		// preferences do not mark unlocked.
		if (sku != null && !preferenceService.isIabUnlocked(sku)) {
			// The sku goes to the purchase activity under the "sku" key, along with the pack
			// request code from StagePacks. After it returns, onResume rebuilds the grid.
			startActivityForResult(new Intent(this, PurchaseStagePackActivity.class).putExtra("sku", sku),
					StagePacks.REQUEST_STAGEPACK_PURCHASE);
		} else {
			// GameActivity reads the mode and guid back, so it can load the stage and its
			// highscore for this mode.
			startActivity(new Intent(this, GameActivity.class).putExtra(EXTRA_MODE, mode)
					.putExtra(GameActivity.EXTRA_GUID, stage.getGuid()));
		}
	}
}
