/*
 * Models the player's bird: position and velocity vectors, a four-frame animation cut from
 * flyBird.png, and a collision rectangle inset from the sprite. Each update adds gravity of -20 to
 * the vertical velocity, moves the bird forward at 100 units per second plus any pending soar
 * push, stops it at y 0 and moves the bounds along. jump sets the vertical speed to 200, and soar
 * queues a lift that lasts a single update.
 */
package com.jalnetor.BabyBird.sprites;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class Bird {
    /**
     * Added to velocity.y once per update call, without being scaled by dt.
     */
    public static final int GRAVITY=-20;
    private static final int MOVEMENT=100;
    private Vector3 position;
    private Vector3 velocity;
    private Animation birdAnimation;
    private Texture texture;
    /**
     * Inset 10 on x and y from position, one animation frame wide minus 15 and the texture height
     * minus 15; a 200 by 40 texture gives a 35 by 25 box.
     */
    Rectangle bounds;



    public Bird(int x,int y,int level){
        // All ten cases build the same texture, animation, velocity and bounds. A level outside 1
        // to 10 leaves them null, so a later update or getBounds call throws NullPointerException.
        switch(level){
            case 1:
                texture = new Texture("flyBird.png");
                birdAnimation =new Animation(new TextureRegion(texture),4,0.5f);
                velocity=new Vector3(0,0,0);
                bounds=new Rectangle(x+10,y+10,texture.getWidth()/4-15,texture.getHeight()-15);
                break;
            case 2:
                texture = new Texture("flyBird.png");
                birdAnimation =new Animation(new TextureRegion(texture),4,0.5f);
                velocity=new Vector3(0,0,0);
                bounds=new Rectangle(x+10,y+10,texture.getWidth()/4-15,texture.getHeight()-15);
                break;
            case 3:
                texture = new Texture("flyBird.png");
                birdAnimation =new Animation(new TextureRegion(texture),4,0.5f);
                velocity=new Vector3(0,0,0);
                bounds=new Rectangle(x+10,y+10,texture.getWidth()/4-15,texture.getHeight()-15);
                break;
            case 4:
                texture = new Texture("flyBird.png");
                birdAnimation =new Animation(new TextureRegion(texture),4,0.5f);
                velocity=new Vector3(0,0,0);
                bounds=new Rectangle(x+10,y+10,texture.getWidth()/4-15,texture.getHeight()-15);
                break;
            case 5:
                texture = new Texture("flyBird.png");
                birdAnimation =new Animation(new TextureRegion(texture),4,0.5f);
                velocity=new Vector3(0,0,0);
                bounds=new Rectangle(x+10,y+10,texture.getWidth()/4-15,texture.getHeight()-15);
                break;
            case 6:
                texture = new Texture("flyBird.png");
                birdAnimation =new Animation(new TextureRegion(texture),4,0.5f);
                velocity=new Vector3(0,0,0);
                bounds=new Rectangle(x+10,y+10,texture.getWidth()/4-15,texture.getHeight()-15);
                break;
            case 7:
                texture = new Texture("flyBird.png");
                birdAnimation =new Animation(new TextureRegion(texture),4,0.5f);
                velocity=new Vector3(0,0,0);
                bounds=new Rectangle(x+10,y+10,texture.getWidth()/4-15,texture.getHeight()-15);
                break;
            case 8:
                texture = new Texture("flyBird.png");
                birdAnimation =new Animation(new TextureRegion(texture),4,0.5f);
                velocity=new Vector3(0,0,0);
                bounds=new Rectangle(x+10,y+10,texture.getWidth()/4-15,texture.getHeight()-15);
                break;
            case 9:
                texture = new Texture("flyBird.png");
                birdAnimation =new Animation(new TextureRegion(texture),4,0.5f);
                velocity=new Vector3(0,0,0);
                bounds=new Rectangle(x+10,y+10,texture.getWidth()/4-15,texture.getHeight()-15);
                break;
            case 10:
                texture = new Texture("flyBird.png");
                birdAnimation =new Animation(new TextureRegion(texture),4,0.5f);
                velocity=new Vector3(0,0,0);
                bounds=new Rectangle(x+10,y+10,texture.getWidth()/4-15,texture.getHeight()-15);
                break;
        }
        position=new Vector3(x,y,0);
    }

    public void jump(){
        // Overwrites the speed rather than adding to it, so repeated jumps don't stack. On the
        // next update gravity makes it 180, and at dt 0.016 the bird rises 2.88.
        velocity.y=200;
    }
    private int soarspeed=0;
    private int soary=0;
    /**
     * Both values are cleared at the end of update, so the lift lasts one step and must be
     * requested again each frame to continue.
     */
    public void soar(){
        soary=20;
        soarspeed=2;
    }


    /**
     * Returns the animation's current frame, which update advances.
     */
    public TextureRegion getBird() {
        return birdAnimation.getframe();

    }

    public Vector3 getPosition(){
        return position;
    }


    public Rectangle getBounds(){
        return bounds;
    }
    public void dispose(){
        texture.dispose();
    }

    public void update(float dt){
        birdAnimation.update(dt);
        // While a soar is pending, 20 plus -20 cancels out, so the vertical speed holds steady for
        // that step.
        velocity.add(0,soary+GRAVITY,0);
        // The move is the velocity times dt, e.g. vy 200 at dt 0.016 moves 3.2, and none at dt 0.
        // soarspeed is added unscaled by dt, unlike MOVEMENT.
        position.add(soarspeed+MOVEMENT*dt,velocity.y*dt,0);
        // The floor at 0 is the only limit; there is no ceiling on y.
        if(position.y < 0)
            position.y=0;
        bounds.setPosition(position.x+10,position.y+10);
        // Clearing the soar push here is what makes soar a one-step effect.
        soarspeed=0;
        soary=0;
    }

}
