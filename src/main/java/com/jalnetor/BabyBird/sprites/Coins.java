/*
 * A spinning coin pickup: a four-frame animation from Coin.png placed at x and at a random height
 * from y to y plus 249, with a rectangle one frame wide that is tested for overlap against the
 * player's bounds.
 */
package com.jalnetor.BabyBird.sprites;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

public class Coins {
    private Vector3 position;
    Random rand;
    private Rectangle bounds;
    private Texture texture;
    private Animation coinanimation;

    public Coins(float x,float y){
        position=new Vector3(0,0,0);
        rand=new Random();
        float startY=y+rand.nextInt(250);
        texture=new Texture("Coin.png");
        coinanimation=new Animation(new TextureRegion(texture),4,0.5f);
        bounds=new Rectangle(x,startY,texture.getWidth()/4,texture.getHeight());
        position.x=x;
        position.y=startY;
    }

    public TextureRegion getCoins(){
        return coinanimation.getframe();
    }
    public Vector3 getPosition() {
        return position;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void dispose(){
        texture.dispose();

    }

    public boolean collides(Rectangle player){
       return player.overlaps(bounds);
    }

    public void setposition(float distance){
        // Moves the coin to the given x at a fixed height of 100, dropping the random offset
        // chosen in the constructor.
        position.set(distance,100,0);
        bounds.setPosition(position.x,position.y);
    }

    public void update(float dt){
        // Only the animation advances; the coin never moves on its own.
        coinanimation.update(dt);
    }
}
