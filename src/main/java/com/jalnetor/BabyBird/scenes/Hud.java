/*
 * Draws a heads-up display of level, pipe count and score in orange at 1.5 scale, in a two-row
 * table pinned to the top of its own Stage. The values come from PlayState's static fields. update
 * reads the pipe count and the score plus total again on each call, while the level label keeps
 * the value read when the Hud was built. dispose frees the stage and the six fonts, one per label.
 */
package com.jalnetor.BabyBird.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.jalnetor.BabyBird.states.PlayState;

public class Hud {

    Label pipecount,levelcount,scorecount,leveltag,pipestag,scoretag;
    public Stage stage;
    private Viewport viewport;
    /**
     * top and setFillParent below make the table fill the stage and stack its rows from the top
     * edge.
     */
    Table table=new Table();
    /**
     * These are snapshots of the PlayState statics taken when the Hud is built. The score is shown
     * as update shows it, the round score plus the total.
     */
    private int level=PlayState.level;
    private int pipes=PlayState.pipecount;
    private int score=PlayState.score + PlayState.totalscore;

    public Hud(SpriteBatch sb){
        viewport=new StretchViewport(Gdx.graphics.getWidth(),Gdx.graphics.getWidth(),new OrthographicCamera());
        stage=new Stage(viewport,sb);
        table.top();
        table.setFillParent(true);
        pipecount=new Label(String.valueOf(pipes),new Label.LabelStyle(new BitmapFont(), Color.ORANGE));
        levelcount=new Label(String.valueOf(level),new Label.LabelStyle(new BitmapFont(), Color.ORANGE));
        scorecount=new Label(String.valueOf(score),new Label.LabelStyle(new BitmapFont(), Color.ORANGE));
        leveltag=new Label("LEVEL",new Label.LabelStyle(new BitmapFont(), Color.ORANGE));
        pipestag=new Label("PIPES",new Label.LabelStyle(new BitmapFont(), Color.ORANGE));
        scoretag=new Label("SCORE",new Label.LabelStyle(new BitmapFont(), Color.ORANGE));
        pipecount.setFontScale(1.5f);
        levelcount.setFontScale(1.5f);
        scorecount.setFontScale(1.5f);
        leveltag.setFontScale(1.5f);
        pipestag.setFontScale(1.5f);
        scoretag.setFontScale(1.5f);
        // The first row holds the three tags, padded 10 from the top, and the second row puts each
        // value under its tag; expandX shares the width evenly among the three columns.
        table.add(leveltag).expandX().padTop(10);
        table.add(pipestag).expandX().padTop(10);
        table.add(scoretag).expandX().padTop(10);
        table.row();
        table.add(levelcount).expandX();
        table.add(pipecount).expandX();
        table.add(scorecount).expandX();

        stage.addActor(table);
    }

    public void update(float dt){

        score = PlayState.score + PlayState.totalscore;
        pipes=PlayState.pipecount;
        pipecount.setText(String.valueOf(pipes));
        scorecount.setText(String.valueOf(score));
    }

    public void dispose(){
        stage.dispose();
        // Each label was given its own new BitmapFont, so each font is disposed separately along
        // with the stage.
        for (Label label : new Label[]{pipecount,levelcount,scorecount,leveltag,pipestag,scoretag})
            label.getStyle().font.dispose();
    }



}
