package com.jalnetor.BabyBird.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.jalnetor.BabyBird.JalneTorGame;

/**
 * Shows the level and total score from PlayState's statics. The Share button captures the screen
 * to a PNG.
 */
public class SharePage extends State {

    BitmapFont font;
    Texture background;
    Label.LabelStyle labelStyle;
    TextButton.TextButtonStyle style; //button styling to place the below button on screen
    TextureAtlas atlas;
    Label levellabel,scorelabel;
    Stage screen;
    Table widgetlayout;
    TextButton exitbutton,sharebutton;
 //this page is the share page, it displays the level, the total score and a share button
	

    public SharePage(GameStateManager gsm) {
        super(gsm);
        // Sized to the screen in pixels, so stage units map one to one onto pixels.
        Viewport vp = new StretchViewport(Gdx.graphics.getWidth(),Gdx.graphics.getHeight(),new OrthographicCamera()); //viewport stretched to the screen size.
        background = new Texture("SharePage.png");		
        Image image = new Image(background);
        image.setLayoutEnabled(true);
        image.setFillParent(true);
        labelStyle = new Label.LabelStyle();
        labelStyle.font = new BitmapFont(Gdx.files.internal("label.fnt"), false);
        style = new TextButton.TextButtonStyle();
        style.font = new BitmapFont(Gdx.files.internal("label.fnt"), false); // creating default button style
        atlas = new TextureAtlas("pack.atlas");
        Skin skin = new Skin(atlas);
        // Both values are read once here and are not refreshed while the page is shown.
        levellabel = new Label("Level: "+String.valueOf(PlayState.level), labelStyle);
        scorelabel = new Label("Score: "+String.valueOf(PlayState.totalscore), labelStyle);
        // These drawable names must exist in pack.atlas, or Skin.getDrawable throws.
        style.up=skin.getDrawable("blueb2");
        style.down=skin.getDrawable("blueb1");// setting our images to the upbutton and down button present as default.
        screen = new Stage(vp,JalneTorGame.batch); // setting our stage to the new view and the game's shared sprite batch
        widgetlayout = new Table();
        widgetlayout.bottom();
        widgetlayout.setFillParent(true);
        exitbutton = new TextButton("Exit Game",style);
        exitbutton.setPosition(0,0);
        sharebutton = new TextButton("Share", style);
        widgetlayout.add(levellabel).expandX();
        widgetlayout.row();
        widgetlayout.add(scorelabel).expandX();
        widgetlayout.row();
        widgetlayout.add(sharebutton).expandX().height(80);
        screen.addActor(image); // adding the background image to the screen
        screen.addActor(widgetlayout); //adding the widget layout to the screen
        // The stage replaces PlayState's gesture detector, so touches now reach the buttons.
        Gdx.input.setInputProcessor(screen);
        sharebutton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The button is not added back, so sharing works once per SharePage.
                widgetlayout.removeActor(sharebutton); // removing button so that it does not show up in the image to share
                screen.act();
                render(JalneTorGame.batch); // drawing the page without the button before it is read back
                Gdx.graphics.requestRendering(); //to request a render
                // Passing true flips the rows so the image comes out top-down, as PNG expects.
                byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), true); //to get the pixels of the buffer
                // RGBA8888 is 4 bytes per pixel, matching the read-back size. For example,
                // 1080x1920 gives 8,294,400 bytes.
                Pixmap pixmap = new Pixmap(Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), Pixmap.Format.RGBA8888); //converting the pixel values to pixmap to allow storing the data in PNG.
                BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
                // The fixed name means each share overwrites the previous capture.
                PixmapIO.writePNG(Gdx.files.external("mypixmap.png"), pixmap);	//writing pixmap to external file
                pixmap.dispose();
                // This name must match the file written above.
                JalneTorGame.share.shareActivity("mypixmap.png"); // calling the shareActivity to enable the share
            }	
        });
    }


    @Override
    protected void handleInput() {
    }

    @Override
    public void update(float dt) {
    }

    @Override
    public void render(SpriteBatch sb) {
        sb.setProjectionMatrix(cam.combined); // setting our sprite to the projectionmatrix of our cam.
        sb.begin();
        sb.draw(background, cam.position.x - (cam.viewportWidth / 2), 0, cam.viewportWidth, cam.viewportHeight); // drawing background of the share page to the screen.
        sb.end();
        screen.draw();

    }

    @Override
    public void dispose() {
        background.dispose();
        labelStyle.font.dispose();
        style.font.dispose();
        atlas.dispose(); // the skin's drawables come from this atlas
        screen.dispose();
    }

	

}
