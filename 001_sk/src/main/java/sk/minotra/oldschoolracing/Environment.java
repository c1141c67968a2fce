/*
 * Loads one track's map and then its obstacles from an environment and track number, raising
 * ScreenGame.percLoaded to 30 and then 60 with a repaint after each step. All state sits in static
 * fields, so the most recently built Environment is the one that gets painted and tested. The
 * static isCollision and isRoadDef helpers loop over the lists Obstacles holds and report whether
 * a polygon hits any entry.
 */
package sk.minotra.oldschoolracing;

import simple.video.Graphics;

public class Environment {
    public static int env;
    public static Map map;
    public static Obstacles obsts;
    public static int iEnv;
    public static int iTrack;


    public Environment(int envir,int track) {
        iEnv = envir;
        iTrack = track;
        // Environment 2 with track 6 loads the map of environment 1, while iEnv still records the
        // value 2 that was passed in.
        if (envir == 2 && track == 6) envir = 1;
        map = new Map();
        map.loadMap(envir,track);
        ScreenGame.percLoaded = 30;
        MyApplication.getInstance().repaintScreen();
        // The obstacles use the environment number the loaded map reports, not the argument, so
        // the two loads stay consistent.
        envir = map.envir;
        obsts = new Obstacles(envir);
        obsts.loadObsts(envir,track);
        ScreenGame.percLoaded = 60;
        MyApplication.getInstance().repaintScreen();

    }

    public void paintEnvironment(Graphics g) {
        map.paintMap(g);
        obsts.paintObstacles(g);
    }

    /**
     * Takes a polygon as parallel X and Y vertex arrays and returns true at the first matching
     * collision entry, or false when the list is empty.
     */
    public static boolean isCollision(int[] vertexX, int[] vertexY) {
        for (int i=0; i<Obstacles.colisions.size(); i++) {
            if (Obstacles.isCollision(vertexX, vertexY, i)) return true;
        }
        return false;
    }

    public static boolean isRoadDef(int[] vertexX, int[] vertexY) {
        for (int i=0; i<Obstacles.defects.size(); i++) {
            if (Obstacles.isRoadDef(vertexX, vertexY, i)) return true;
        }
        return false;
    }
}
