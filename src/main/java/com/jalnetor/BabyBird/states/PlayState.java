package com.jalnetor.BabyBird.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.BabyBird.JalneTorGame;
import com.jalnetor.BabyBird.scenes.Hud;
import com.jalnetor.BabyBird.sprites.Bird;
import com.jalnetor.BabyBird.sprites.Coins;
import com.jalnetor.BabyBird.sprites.Tube;

/**
 * One play session at the current level. Death and level-up both build a fresh PlayState, so
 * level, score and spacing live in static fields to survive the swap.
 */
public class PlayState extends State implements GestureDetector.GestureListener {
    /**
     * This is static and changed at runtime. Each level-up lowers it by 10 (325 at level 1 down to
     * 235 at level 10 in the first cycle). Wrapping past level 10 sets it to 300, and deaths keep
     * whatever value it has.
     */
    private static int TUBE_SPACING = 325;
    private static final int TUBE_COUNT = 4;
    /**
     * These statics are also read by SharePage and levelTransition. levelTransition clears
     * newlevelsplash.
     */
    public static int level = 1;	//Track the Level
    public static int pipecount=0;	//variable to count the number of pipes
    public static int newlevelsplash=0; //variable set if user moves to new level
    public static int score=0;		//keeps a track of score after each level
    public static int totalscore=0;		//keeps the total score
    public static Hud hud;		//create hud object
    private Bird bird;
    private Coins coin;

    private Array<Coins> coinset; //array to store coins
    private Sound splat ,flap,bell;				//create sound objects for splat, flap, bell
    private GestureDetector gestureDetector;
    private Texture bg;
    private Texture ground;
    private Array<Tube> tubes;		//array of tubes
    private Vector2 groundpos1, groundpos2;

    public PlayState(GameStateManager gsm) {
        super(gsm);
        Gdx.input.setCatchBackKey(true);				//catch the back key to give share
        gestureDetector = new GestureDetector(this);		//create gesture detector to capture input
        Gdx.input.setInputProcessor(gestureDetector);
        flap = Gdx.audio.newSound(Gdx.files.internal("flap.ogg"));		//create flap sound when user flaps
        splat = Gdx.audio.newSound(Gdx.files.internal("splat.ogg"));		//create splat sound when user dies
        bell = Gdx.audio.newSound(Gdx.files.internal("bell.mp3"));		//create bell sound when user gets coins
        if (hud != null)
            hud.dispose();		//release the hud of the round this one replaces
        hud = new Hud(JalneTorGame.batch);		//create new hud object

		// level must be 1 to 10. Any other value leaves ground null, and ground.getWidth() below
		// then throws.
		switch (level) {		//switch case for various level

        case 1:					//loading individual textures for every level
            bg = new Texture("bg.png");
            ground=new Texture("Ground.png");
            break;

        case 2:
            bg = new Texture("Bg2.png");
            ground=new Texture("ground2.png");
            break;

        case 3:
            bg = new Texture("Bg3.png");
            ground=new Texture("Ground3.png");
            break;

        case 4:
            bg = new Texture("Bg4.png");
            ground=new Texture("Ground4.png");
            break;

        case 5:
            bg = new Texture("Bg5.png");
            ground=new Texture("Ground5.png");
            break;

        case 6:
            bg = new Texture("bg6.png");
            ground=new Texture("Ground6.png");
            break;

        case 7:
            bg = new Texture("Bg7.png");
            ground=new Texture("Ground7.png");
            break;
        case 8:
            bg = new Texture("Bg8.png");
            ground=new Texture("Ground8.png");
            break;
        case 9:
            bg = new Texture("Bg9.png");
            ground=new Texture("Ground9.png");
            break;
        case 10:
            bg = new Texture("Bg10.png");
            ground=new Texture("Ground10.png");
            break;

        }

        bird = new Bird(50, 250, level);		//created new bird object
        // All positions in this state are in this 240 by 400 world space.
        cam.setToOrtho(false, 240, 400);
        coinset = new Array<Coins>();			// new array of coins
        tubes = new Array<Tube>();				//new array of tubes
        // Two ground tiles sit end to end from the camera's left edge. updateGround leapfrogs
        // them.
        groundpos1 = new Vector2(cam.position.x - cam.viewportWidth / 2 , 0);		//ground position
        groundpos2 = new Vector2((cam.position.x - cam.viewportWidth / 2) + ground.getWidth(), 0);

        // The tube stride is TUBE_SPACING + 52. At 325 the tubes start at x = 0, 377, 754 and
        // 1131.
        for (int i = 0; i < TUBE_COUNT; i++) {		//plot the tubes
            tubes.add(new Tube(i * (TUBE_SPACING + Tube.TUBE_WIDTH), level));
        }

        // TUBE_SPACING/2 is integer division. At 325 the offset is 162 + 52 - 16 = 198, so the
        // first coin sits at x = 198, y = 100.
        for (int i = 0; i < TUBE_COUNT; i++) {		//plot the coins
            coinset.add(new Coins(i * (TUBE_SPACING + Tube.TUBE_WIDTH)+ (TUBE_SPACING/2 + Tube.TUBE_WIDTH - 16f) , 100));
        }
    }

    /**
     * Once a tile's right end is behind the camera's left edge, it jumps to just after the other
     * tile.
     */
    private void updateGround() {					//plot the ground as user proceeds
        if ((cam.position.x - cam.viewportWidth / 2) > groundpos2.x + ground.getWidth())
            groundpos2.set(groundpos1.x + ground.getWidth(), 0);
        if ((cam.position.x - cam.viewportWidth / 2) > groundpos1.x + ground.getWidth())
            groundpos1.set(groundpos2.x + ground.getWidth(), 0);

    }

    @Override
    public void dispose() {
        //dispose each element
        bird.dispose();
        bg.dispose();
        ground.dispose();
        flap.dispose();
        bell.dispose();
        // hud is static and may already belong to the state that replaces this one. It is released
        // where the next PlayState replaces it.
        // Indexed loops, as a death calls this from inside update's loop over the tubes.
        for (int i = 0; i < tubes.size; i++)
            tubes.get(i).dispose();
        tubes.clear();
        for (int i = 0; i < coinset.size; i++)
            coinset.get(i).dispose();
        coinset.clear();
        if (coin != null)
            coin.dispose();
        splat.dispose();
    }

    /**
     * Every gesture callback returns false. Touches are polled in handleInput instead.
     */
    @Override
    public boolean fling(float vx, float vy, int button) {
        return false;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
                         Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {
    }

    @Override
    protected void handleInput() {
        // justTouched fires only on the frame a touch starts, so holding a finger down gives one
        // flap.
        if (Gdx.input.justTouched()) {		//if user touches then play flap sound and jump
            flap.play();
            bird.jump();
        }

        if (Gdx.input.isKeyPressed(Keys.BACK)) {		//allow user to share when back is pressed
            gsm.set(new SharePage(gsm));
            // Later back presses go to the platform's own handling once SharePage is up.
            Gdx.input.setCatchBackKey(false);
        }

    }

    @Override
    public void update(float dt) {

        // Level N ends when pipecount reaches exactly 10*N. pipecount rises by 1 per recycled
        // tube, so the equality is always hit. score is moved into totalscore. Only newlevelsplash
        // triggers the switch, in render.
        if (pipecount == 10 && level==1) {				//if pipe count is 10 then level is incremented

            level=2;
            pipecount=0;
            newlevelsplash=1;
            totalscore=totalscore+score;				//increment total score by score
            score=0;
            TUBE_SPACING=TUBE_SPACING-10;
        }

        if (pipecount==20 && level==2) {
            level=3;
            pipecount=0;
            newlevelsplash=1;
            totalscore=totalscore+score;
            score=0;
            TUBE_SPACING=TUBE_SPACING-10;
        }

        if (pipecount==30 && level==3) {
            level=4;
            pipecount=0;
            newlevelsplash=1;
            totalscore=totalscore+score;
            score=0;
            TUBE_SPACING=TUBE_SPACING-10;
        }

        if (pipecount==40 && level==4) {
            level=5;
            pipecount=0;
            newlevelsplash=1;
            totalscore=totalscore+score;
            score=0;
            TUBE_SPACING=TUBE_SPACING-10;
        }

        if (pipecount==50 && level==5) {
            level=6;
            pipecount=0;
            newlevelsplash=1;
            totalscore=totalscore+score;
            score=0;
            TUBE_SPACING=TUBE_SPACING-10;
        }

        if (pipecount==60 && level==6) {
            level=7;
            pipecount=0;
            newlevelsplash=1;
            totalscore=totalscore+score;
            score=0;
            TUBE_SPACING=TUBE_SPACING-10;

        }

        if (pipecount==70 && level==7) {
            level=8;
            pipecount=0;
            newlevelsplash=1;
            totalscore=totalscore+score;
            score=0;
            TUBE_SPACING=TUBE_SPACING-10;
        }

        if (pipecount==80 && level==8) {
            level=9;
            pipecount=0;
            newlevelsplash=1;
            totalscore=totalscore+score;
            score=0;
            TUBE_SPACING=TUBE_SPACING-10;
        }

        if (pipecount==90 && level==9) {
            level=10;
            pipecount=0;
            newlevelsplash=1;
            totalscore=totalscore+score;
            score=0;
            TUBE_SPACING=TUBE_SPACING-10;
        }

        // After level 10 the game wraps to level 1 with spacing 300.
        if (pipecount==100 && level==10) {
            level=1;
            pipecount=0;
            newlevelsplash=1;
            totalscore=totalscore+score;
            score=0;
            TUBE_SPACING=300;
        }



        handleInput();
        bird.update(dt);
        // The camera leads the bird by 80. With a 240-wide view, the bird sits 40 units right of
        // the left edge.
        cam.position.x = bird.getPosition().x + 80;

        for (Tube tube : tubes) {
            // A tube is recycled once its right edge leaves the view. It moves forward TUBE_COUNT
            // strides, 4 * (52 + 325) = 1508 at level 1, so the four tubes stay evenly spaced.
            if ((cam.position.x - cam.viewportWidth / 2) > tube.getPostoptube().x + tube.getToptube().getWidth()) {
                tube.reposition(tube.getPostoptube().x + ((Tube.TUBE_WIDTH + TUBE_SPACING)*TUBE_COUNT));
                pipecount++;
                hud.update(dt);
            }

            // The new PlayState reads only level, and its hud is refreshed after score and pipecount
            // are reset. A death also wipes progress toward the next level.
            if (tube.collides(bird.getBounds())) {		//if tube and bird collides then user dies so play splat sound
                splat.play(.5f);
                gsm.set(new PlayState(gsm));
                score=0;
                pipecount=0;							//reset pipe and score to 0
                hud.update(dt);
            }
        }

        // Ground tiles stay at y = 0, so the bird dies at y <= 50.
        if (bird.getPosition().y <= groundpos1.y + 50) {
            splat.play(.5f);
            gsm.set(new PlayState(gsm));
            score=0;
            pipecount=0;
            hud.update(dt);
        }

        for (Coins coin : coinset) {

            // A coin moves by the same stride as the tubes, so each coin stays in step with its
            // tube gap.
            if((coin.getPosition().x + coin.getBounds().getWidth() / 2) < (cam.position.x - cam.viewportWidth / 2))
            {
                coin.setposition(coin.getPosition().x + ((Tube.TUBE_WIDTH + TUBE_SPACING)*TUBE_COUNT));
            }

            if (coin.collides(bird.getBounds())) {		//if bird and coin collides then coins set at another pos and bell sound played

                bell.play(.2f);
                score=score+20;
                // Moving the coin a full cycle ahead at once keeps it from scoring twice.
                coin.setposition(coin.getPosition().x + ((Tube.TUBE_WIDTH + TUBE_SPACING)*TUBE_COUNT));
                hud.update(dt);
            }

            coin.update(dt);

        }

        // This runs after the camera moved this frame. cam.update then rebuilds the matrix render
        // uses.
        updateGround();
        cam.update();
    }

    @Override
    public void render(SpriteBatch sb) {

        sb.setProjectionMatrix(cam.combined);

        // newlevelsplash stays 1 until levelTransition clears it. Until then, every frame here
        // hands over to the splash.
        if(newlevelsplash==1)
            gsm.set(new levelTransition(gsm)); //new level splash changes based on the level and proceeds
        else {
            sb.begin();
            // Later draws cover earlier ones: background, bird, tubes, ground, then coins.
            sb.draw(bg, cam.position.x - (cam.viewportWidth / 2), 0, cam.viewportWidth, cam.viewportHeight);
            sb.draw(bird.getBird(), bird.getPosition().x, bird.getPosition().y);		//draw bird
            for (Tube tube : tubes) {
                sb.draw(tube.getToptube(), tube.getPostoptube().x, tube.getPostoptube().y);		//draw tube
                sb.draw(tube.getBottube(), tube.getPosbottube().x, tube.getPosbottube().y);
            }
            sb.draw(ground, groundpos1.x, groundpos1.y);		//draw ground
            sb.draw(ground, groundpos2.x, groundpos2.y);

            for (Coins coin : coinset) {			//draw coin
                sb.draw(coin.getCoins(), coin.getPosition().x, coin.getPosition().y);
            }


            sb.end();
            // Stage.draw begins the shared batch itself, so it must come after sb.end().
            hud.stage.draw();		//show hud
        }

    }


}
