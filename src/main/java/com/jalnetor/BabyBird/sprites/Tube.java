/*
 * A pipe pair with a gap for the bird: a top and a bottom texture chosen by level, both at the
 * same x, each with a rectangle the size of its texture for collisions. The top pipe's lower edge
 * sits at a random height from 200 to 349, and the bottom pipe is placed so that its top edge is
 * TUBE_GAP, which is 100, below that. reposition draws a new height for a new x and moves both
 * rectangles, so one tube can be reused.
 */
package com.jalnetor.BabyBird.sprites;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Tube {
    public static final float TUBE_WIDTH=52;
    /**
     * nextInt(FLUCTUATION) gives 0 to 149, which LOWEST_OPENING and TUBE_GAP lift to the 200 to
     * 349 range for the top pipe's lower edge.
     */
    static final int FLUCTUATION=150;
    static final int TUBE_GAP=100;
    static final int LOWEST_OPENING=100;
    Random rand;
    Texture toptube,bottube;
    Vector2 postoptube,posbottube;
    Rectangle boundsTop,boundsBot;

    public Texture getBottube() {
        return bottube;
    }
    public Vector2 getPosbottube() {
        return posbottube;
    }

    public Vector2 getPostoptube() {
        return postoptube;
    }
    public Texture getToptube() {
        return toptube;
    }



    public void reposition(float x){
        postoptube.set(x,rand.nextInt(FLUCTUATION)+LOWEST_OPENING+TUBE_GAP);
        // For example, nextInt returns 50, so the top pipe sits at 250; a bottom texture 320 tall
        // then goes to 250 minus 100 minus 320, which is -170, and its top edge lands at 150.
        posbottube.set(x,postoptube.y-TUBE_GAP-bottube.getHeight());
        // Only the positions change; the rectangle sizes stay as the constructor set them from the
        // textures.
        boundsTop.setPosition(getPostoptube().x,getPostoptube().y);
        boundsBot.setPosition(getPosbottube().x,getPosbottube().y);

    }
    public boolean collides(Rectangle player){
        // True when the player touches either pipe; passing through the gap between them counts as
        // no hit.
        return player.overlaps(boundsTop)||player.overlaps(boundsBot);
    }


    /**
     * x is unboxed when the vectors are built, so passing null throws NullPointerException.
     */
    public Tube(Float x,int level) {
        // A level outside 1 to 10 leaves both textures null, and the lines after the switch then
        // throw NullPointerException at bottube.getHeight.
        switch(level){
            case 1: toptube = new Texture("Tpipe.png");
                bottube = new Texture("Bpipe.png");
                break;
            case 2: toptube = new Texture("Tpipe2.png");
                bottube = new Texture("Bpipe2.png");
                break;
            case 3: toptube = new Texture("Tpipe3.png");
                bottube = new Texture("Bpipe3.png");
                break;
            case 4: toptube = new Texture("Tpipe4.png");
                bottube = new Texture("Bpipe4.png");
                break;
            case 5: toptube = new Texture("Tpipe5.png");
                bottube = new Texture("Bpipe5.png");
                break;
            case 6: toptube = new Texture("Tpipe6.png");
                bottube = new Texture("Bpipe6.png");
                break;
            case 7: toptube = new Texture("Tpipe7.png");
                bottube = new Texture("Bpipe7.png");
                break;
            case 8: toptube = new Texture("Tpipe8.png");
                bottube = new Texture("Bpipe8.png");
                break;
            case 9: toptube = new Texture("Tpipe9.png");
                bottube = new Texture("Bpipe9.png");
                break;
            case 10: toptube = new Texture("Tpipe10.png");
                bottube = new Texture("Bpipe10.png");
                break;
        }
       rand=new Random();
        postoptube=new Vector2(x,rand.nextInt(FLUCTUATION)+LOWEST_OPENING+TUBE_GAP);
        posbottube=new Vector2(x,postoptube.y - TUBE_GAP - bottube.getHeight());
        boundsTop=new Rectangle(getPostoptube().x,getPostoptube().y,toptube.getWidth(),toptube.getHeight());
        boundsBot=new Rectangle(getPosbottube().x,getPosbottube().y,bottube.getWidth(),bottube.getHeight());
    }


    public void dispose(){
        // Both textures are created by this tube, so they are freed here.
        toptube.dispose();
        bottube.dispose();
    }


}
