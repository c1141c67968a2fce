/*
 * Maps integer text IDs to fixed strings in one of six languages, and wraps a single bitmap font
 * that measures, draws and word-wraps those strings. The language is one shared static setting
 * that is read on each getString call, so changing it affects all later lookups anywhere in the
 * program. The static initializer builds the font once from an image and FontDef tables, and every
 * measuring and drawing method passes its work to that font. separateText links the two halves: it
 * measures slices of a string with getCharsWidth and cuts the string at spaces and newlines into a
 * Vector of lines below a width limit, wherever a break point allows it. Those lines can then be
 * drawn one at a time with drawTextAtPos.
 */
package sk.minotra.oldschoolracing;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import simple.video.BitmapFont;
import simple.video.Graphics;
import simple.video.Image;

/**
 * All members are static, so the class acts as a global text and font service with no instance
 * state. The selected language and the font are shared by all code that uses the class.
 */
public class Texts {

    /**
     * Selects which language block of getString answers, and starts at LANG_ENGLISH (0). Because
     * it is public, static and not final, any code may change it at any time, and the new value
     * applies from the next getString call onward. Strings fetched earlier, and lines already
     * split from them, keep the old language. A value other than the six LANG_ constants matches
     * no block, and getString then returns "NAN" for every ID.
     */
    public static int iLanguage = 0;

    /**
     * Language codes that getString compares with iLanguage. Their numeric order differs from the
     * order of the blocks in getString, where German (1) is tested fourth. This has no effect,
     * because the tests are equality checks and only one of them can succeed.
     */
    public final static int LANG_ENGLISH = 0;
    public final static int LANG_DEUTSCH = 1;
    public final static int LANG_FRANCAIS = 2;
    public final static int LANG_ESPANOL = 3;
    public final static int LANG_TUR = 4;
    public final static int LANG_PORTUGUES = 5;

    /**
     * Text IDs passed to getString. They serve as case labels in its switch statements, so each
     * one must stay a distinct constant, because two equal values would be a duplicate label and
     * would not compile. A new ID needs a case in every language block, or that language returns
     * "NAN" for it.
     */
    public final static int ID_LOADING = 0;
    public final static int ID_SELECT = 1;
    public final static int ID_YES = 2;
    public final static int ID_NO = 3;
    public final static int ID_ON = 4;
    public final static int ID_OFF = 5;
    public final static int ID_ENABLE_SOUNDS = 6;

    public final static int ID_PLAY = 7;
    public final static int ID_FREETRIAL = 8;
    public final static int ID_GETTHEGAME = 9;
    public final static int ID_MOREGAMES = 10;
    public final static int ID_INSTRUCTIONS = 11;
    public final static int ID_TOPSCORE = 12;
    public final static int ID_OPTIONS = 13;
    public final static int ID_QUIT = 14;
    public final static int ID_BACK = 15;

    public final static int ID_MUSIC = 16;
    public final static int ID_VIBRATIONS = 17;
    public final static int ID_CONFIRMATION = 18;

    public final static int ID_RESUME = 19;
    public final static int ID_RESTART = 20;
    public final static int ID_RETRY = 21;
    public final static int ID_MENU = 22;
    public final static int ID_CONTINUE = 23;
    /**
     * The five instruction pages do not have consecutive numbers: page 1 is 24 and pages 2 to 5
     * are 51 to 54. Adding an offset to ID_INSTRUCT_TEXT_1 therefore does not reach the later
     * pages.
     */
    public final static int ID_INSTRUCT_TEXT_1 = 24;
    public final static int ID_TRACK_LOCKED = 25;
    public final static int ID_BONUS_TRACK_LOCKED_1 = 26;
    public final static int ID_BONUS_TRACK_LOCKED_2 = 27;
    public final static int ID_COMPLETE_1 = 28;
    public final static int ID_COMPLETE_2 = 29;
    public final static int ID_YOU_WIN_1 = 30;
    public final static int ID_YOU_WIN_2 = 31;
    public final static int ID_YOU_LOSE = 32;
    public final static int ID_REALLY_RESTART = 33;
    public final static int ID_REALLY_RESET = 34;
    public final static int ID_BONUS_CONTROL = 35;
    public final static int ID_BONUS_SPEED = 36;
    public final static int ID_BONUS_ACC = 37;
    public final static int ID_BONUS_REPAIR = 38;
    public final static int ID_TRACK = 39;
    public final static int ID_REALLY_QUIT = 40;

    public final static int ID_CONTINUE_GAME = 41;
    public final static int ID_NEW_GAME = 42;
    public final static int ID_ABOUT = 43;
    public final static int ID_BONUS = 44;
    public final static int ID_RESET_GAME = 45;

    public final static int ID_VERSION = 46;
    public final static int ID_NAME = 47;
    public final static int ID_RESTART_RACE = 48;
    public final static int ID_ABORT_RACE = 49;
    public final static int ID_MAIN_MENU = 50;
    public final static int ID_INSTRUCT_TEXT_2 = 51;
    public final static int ID_INSTRUCT_TEXT_3 = 52;
    public final static int ID_INSTRUCT_TEXT_4 = 53;
    public final static int ID_INSTRUCT_TEXT_5 = 54;
    /**
     * This is the highest ID. The values 0 to 55 are each used exactly once, so the next free
     * value is 56.
     */
    public final static int ID_FINAL_LAP = 55;

    /**
     * The shared bitmap font used by getTextWidth, getCharsWidth, getFontHeight, drawTextAtPos
     * and, through getCharsWidth, separateText. The static initializer assigns it. The field is
     * public and not final, so these helpers always use whatever font it holds at the moment of
     * the call.
     */
    static public BitmapFont pBitmapFont = null;
    static public Font pSystemFont = null;

    static {
        // Runs once, when the JVM first initializes Texts, for example on the first call to
        // getString or to a font helper. Reading only the final int constants does not trigger it,
        // because compile-time constants are inlined into the code that reads them.
        System.out.println("creating texts");
        // The glyph set, per-character widths and character gap all come from FontDef, so changing
        // spacing or adding characters is done there and not in this class. If this constructor
        // throws, initialization of Texts fails, and every later use of the class fails with it.
        pBitmapFont = new BitmapFont(new Image("/fnt.png"), FontDef.caFontChar, FontDef.iaFontCharWidth, FontDef.iCharGap);
    }

    /**
     * Looks up a text ID for the current iLanguage. The method tests the language in six separate
     * if blocks, and each block holds one switch whose cases all return a literal. If the matching
     * block has no case for the ID, control leaves that switch, the remaining language tests fail,
     * and the method reaches the final return. An unknown language ends there in the same way.
     * Example: with iLanguage 2 and ID 55, the English test fails, the French block matches, and
     * "Dernier tour" is returned.
     */
    static public String getString(int iStrID) {
        // The English block has a case for every ID from 0 to 55, so in English only an ID outside
        // that range reaches the "NAN" fallback.
        if (iLanguage == LANG_ENGLISH) {
            switch (iStrID) {
                case ID_LOADING:
                    return "Loading...";
                case ID_SELECT:
                    return "Select";

                case ID_YES:
                    return "Yes";
                case ID_NO:
                    return "No";

                case ID_ON:
                    return "On";
                case ID_OFF:
                    return "Off";

                case ID_ENABLE_SOUNDS:
                    return "Enable sounds?";

                case ID_PLAY:
                    return "Play";
                case ID_FREETRIAL:
                    return "Free trial";
                case ID_GETTHEGAME:
                    return "Get the game";
                case ID_MOREGAMES:
                    return "MORE GLU GAMES";
                case ID_INSTRUCTIONS:
                    return "Instructions";
                case ID_TOPSCORE:
                    return "Topscores";
                case ID_OPTIONS:
                    return "Options";
                case ID_QUIT:
                    return "Quit";
                case ID_BACK:
                    return "Back";

                case ID_MUSIC:
                    return "Music";
                case ID_VIBRATIONS:
                    return "Vibrations";
                case ID_CONFIRMATION:
                    return "Are you sure?";

                case ID_RESUME:
                    return "Resume";
                case ID_RESTART:
                    return "Restart";
                case ID_RETRY:
                    return "Retry";
                case ID_MENU:
                    return "Menu";
                case ID_CONTINUE:
                    return "Continue";
                // This paragraph has no \n, so when separateText wraps it, the only break points
                // are its ordinary spaces.
                case ID_INSTRUCT_TEXT_1:
                    return "Your objective is to unlock all the available tracks and become the champion. Finish the race in at least third position to unlock the next track. Consider the speed, acceleration and steering of the different cars that are available to race in. Boost your car during the race by picking up in-game bonuses but watch out for damage to the car.";
                case ID_INSTRUCT_TEXT_2:
                    return "Controls:\nTap items to select.\nTap screen to perform desired action\u00a0\u00a0(steer left/right, brake, pause etc.).";
                case ID_INSTRUCT_TEXT_3:
                    return "Controls:\nMENU\n5 - Central Navigation Key - select in menu\n4 - Navigation Key Left - move left in menu\n6 - Navigation Key Right - move right in menu\n2 - Navigation Key Up - move up in menu\n8 - Navigation Key Down - move down in menu\u00a0\nLeft Soft Key - confirm/select in menu\u00a0\nRight Soft Key - quit in menu; back in menu";
                case ID_INSTRUCT_TEXT_4:
                    return "INGAME\n4 - Navigation Key Left - steer left in game\n6 - Navigation Key Right - steer right in game\n8 - Navigation Key Down - use brake in game\nLeft Soft Key -\u00a0return car back to track in game; confirm/select in menu\nRight Soft Key/Up Soft Key - pause and resume game; back in menu;";
                case ID_INSTRUCT_TEXT_5:
                    return "Menu items description\n1. Play or continue game - begin new or continue previously paused game\n2. Hi Score - achieved scores (best times)\n3. Instructions - aim of the game, controls, description of the main menu items\n4. Options - set sound on or off; set vibration on or off; reset game\n5. About - game developer, name of the game and version";
                case ID_TRACK_LOCKED:
                    return "";
                case ID_BONUS_TRACK_LOCKED_1:
                    // The two fragments are built to be joined around another piece of text. This
                    // one ends in a space and ID_BONUS_TRACK_LOCKED_2 starts with one, so the
                    // inserted text is spaced off on both sides. The other language blocks follow
                    // the same shape.
                    return "Bonus track locked. You have to get ";
                case ID_BONUS_TRACK_LOCKED_2:
                    return " stars to unlock.";
                case ID_COMPLETE_1:
                    return "Congratulations champion. You have unlocked all the tracks. Now try and get three stars on each one!";
                case ID_COMPLETE_2:
                    return "Congratulations champion. You’ve got all the stars. Amazing!";
                case ID_YOU_WIN_1:
                    // Pairs with ID_YOU_WIN_2 in the same way: this fragment ends in a space and
                    // the next starts with one, so text placed between them reads as a separate
                    // word.
                    return "Track ";
                case ID_YOU_WIN_2:
                    return " unlocked!";
                // ID_FINAL_LAP sits here out of numeric order. The order of cases in a switch has
                // no effect on which case matches.
                case ID_FINAL_LAP:
                    return "Final Lap";
                case ID_YOU_LOSE:
                    return " You failed! Try again!";
                case ID_REALLY_RESTART:
                    return "Restart race - are you sure?";
                case ID_REALLY_RESET:
                    // The \n splits this prompt into two lines in separateText, whatever the
                    // width.
                    return "Do you want to delete your profile ?\nAll data will be lost  !";
                case ID_BONUS_CONTROL:
                    return "Steering";
                case ID_BONUS_SPEED:
                    return "Speed";
                case ID_BONUS_ACC:
                    return "Acceleration";
                case ID_BONUS_REPAIR:
                    return "Repair";
                case ID_TRACK:
                    return "Track";
                case ID_REALLY_QUIT:
                    return "Do you really want to quit game ?";
                case ID_CONTINUE_GAME:
                    return "Continue game";
                case ID_NEW_GAME:
                    return "New game";
                case ID_ABOUT:
                    return "About";
                case ID_BONUS:
                    return "Bonus";
                case ID_RESET_GAME:
                    return "Reset game";

                case ID_VERSION:
                    // ID_VERSION and ID_NAME end in a colon and a space in each language block, so
                    // a value can be appended directly after them.
                    return "Version: ";
                case ID_NAME:
                    return "Name: ";
                case ID_RESTART_RACE:
                    return "Restart race";
                case ID_ABORT_RACE:
                    return "Abort race";
                case ID_MAIN_MENU:
                    return "Main menu";
            }
        }

        // A language block is entered only when iLanguage equals its constant. Every case returns,
        // so control passes to the next test only when the ID is unmatched.
        if (iLanguage == LANG_FRANCAIS) {
            switch (iStrID) {
                case ID_LOADING:
                    return "CHARGEMENT...";
                case ID_SELECT:
                    return "CHOISIR";

                case ID_YES:
                    return "OUI";
                case ID_NO:
                    return "NON";

                // In this block, and in the Spanish, German and Portuguese ones, ID_ON and ID_OFF
                // return the same words as ID_YES and ID_NO. The English block uses different
                // words for the two pairs.
                case ID_ON:
                    return "OUI";
                case ID_OFF:
                    return "NON";

                case ID_ENABLE_SOUNDS:
                    return "ALLUMER LA MUSIQUE?";

                case ID_PLAY:
                    return "JOUER";
                case ID_FREETRIAL:
                    return "ESSAI GRATUIT";
                case ID_GETTHEGAME:
                    return "ACHETER LE JEU!";
                case ID_MOREGAMES:
                    return "PLUS DE JEUX";
                case ID_INSTRUCTIONS:
                    return "INSTRUCTIONS";
                case ID_TOPSCORE:
                    return "MEILLEUR SCORE";
                case ID_OPTIONS:
                    return "OPTIONS";
                case ID_QUIT:
                    return "ARRÊTER";
                case ID_BACK:
                    return "ARRIÈRE";

                case ID_MUSIC:
                    return "MUSIQUE";
                case ID_VIBRATIONS:
                    return "VIBRATION";
                case ID_CONFIRMATION:
                    return "ETES-VOUS SÛR?";

                case ID_RESUME:
                    return "CONTINUER";
                case ID_RESTART:
                    return "RECOMMENCER";
                case ID_RETRY:
                    return "RÉESSAYER";
                case ID_MENU:
                    return "MENU";
                case ID_CONTINUE:
                    return "CONTINUER";
                case ID_TRACK_LOCKED:
                    return "";
                case ID_BONUS_TRACK_LOCKED_1:
                    return "Le circuit bonus est fermé. Il faut obtenir ";
                case ID_BONUS_TRACK_LOCKED_2:
                    // The no-break space before "!" keeps the punctuation mark on the same line as
                    // the word before it when separateText wraps the text.
                    return " étoiles pour l’ouvrir\u00a0!";
                case ID_COMPLETE_1:
                    return "Félicitation, champion\u00a0! Vous avez atteint le classement sur chaque circuit\u00a0! Améliorez vos performances et obtenez les trois étoiles sur chaque course.";
                case ID_COMPLETE_2:
                    return "Félicitation\u00a0! Maintenant vous êtes le pro du volant. Magnifique\u00a0!";
                case ID_YOU_WIN_1:
                    return "Le circuit ";
                case ID_YOU_WIN_2:
                    return " est ouvert.";
                case ID_FINAL_LAP:
                    return "Dernier tour";
                case ID_YOU_LOSE:
                    return "Vous avez échoué! Retentez votre chance!";
                case ID_REALLY_RESTART:
                    return "Voulez-vous reprendre le jeu\u00a0?";
                case ID_REALLY_RESET:
                    return "Voulez-vous supprimer toutes les données du jeu\u00a0?";
                case ID_BONUS_CONTROL:
                    return "LE PILOTAGE";
                case ID_BONUS_SPEED:
                    return "LA VITESSE";
                case ID_BONUS_ACC:
                    return "L’ACCELERATION";
                case ID_BONUS_REPAIR:
                    return "LA RÉPARATION";
                case ID_TRACK:
                    return "Circuit";
                case ID_REALLY_QUIT:
                    return "Voulez-vous arrêter de jeu?";
                case ID_CONTINUE_GAME:
                    return "Continuer";
                case ID_NEW_GAME:
                    return "Nouvelle partie";
                case ID_ABOUT:
                    return "sur le jeu";
                case ID_BONUS:
                    return "Bonus";
                case ID_RESET_GAME:
                    return "Recommencer";

                case ID_VERSION:
                    return "Version: ";
                case ID_NAME:
                    return "Name: ";
                case ID_RESTART_RACE:
                    return "Recommencer";
                case ID_ABORT_RACE:
                    return "Arrêter";
                case ID_MAIN_MENU:
                    return "Menu principal";
                case ID_INSTRUCT_TEXT_1:
                    return "Votre but est de finir dans les trois premières places de chaque circuit. Prenez en compte la vitesse, l’accélération et la maniabilité de chaque véhicule. Améliorez votre bolide pendant les courses et faites attention aux accidents et dommages. Si la course est trop difficile, n’hésitez pas à changer de véhicule.";
                case ID_INSTRUCT_TEXT_2:
                    return "Appuyez sur les icones pour les sélectionner. Appuyez sur l'écran pour exécuter une action (tourner à gauche/à droite, freiner, pause, etc.)";
                case ID_INSTRUCT_TEXT_3:
                    return "DANS LE MENU\nTouche 5 ou touche de navigation centrale : valider la sélection\nTouche 4 ou touche de navigation gauche: mouvement vers la gauche\nTouche 6 ou touche de navigation droite: mouvement vers la droite\nTouche 2 ou touche de navigation haut : mouvement vers le haut\nTouch 8 ou touche de navigation bas\u00a0: mouvement vers le bas, freiner dans le jeu\nTouche de fonction gauche : valider la sélection, remettre le véhicule sur la piste dans le jeu \nTouche de fonction droite: quitter, retour au menu";
                case ID_INSTRUCT_TEXT_4:
                    return "DANS LE JEU\nTouche 4 – touche de navigation gauche : tourner à gauche\nTouche 6 – touche de navigation droite : tourner à droite\nTouche 8 – touche de navigation bas : movement vers le bas dans le menu ; freine au jeu\nTouche de fonction gauche : retour à la piste ; valider la sélection dans le menu\nTouche de fonction droite/haut : pauser et reactiver le jeu ; retour dans le menu";
                case ID_INSTRUCT_TEXT_5:
                    return "La description des icones du menu \n1. Jouer ou continuer le jeu - commencer un nouveau jeu ou continuer le dernier jeu\n2. Le score – le score atteint\n3. Instructions - but du jeu, les contrôles, la description des principales éléments du menu \n4. Paramètres – activer/désactiver le son et la vibration ; effacer les données\n5. A propos - développeur du jeu, le titre du jeu et la version";
            }
        }
        // The Spanish block; like the others, it is reached only after the earlier language tests
        // have failed or returned nothing.
        if (iLanguage == LANG_ESPANOL) {
            switch (iStrID) {
                case ID_LOADING:
                    return "CARGANDO...";
                case ID_SELECT:
                    return "SELLECCIONE";

                case ID_YES:
                    return "SI";
                case ID_NO:
                    return "NO";

                case ID_ON:
                    return "SI";
                case ID_OFF:
                    return "NO";

                case ID_ENABLE_SOUNDS:
                    return "SONIDOS?";

                case ID_PLAY:
                    return "JUEGO";
                case ID_FREETRIAL:
                    return "DEMO GRATIS";
                case ID_GETTHEGAME:
                    return "¡CONSIGUE EL JUEGO!";
                case ID_MOREGAMES:
                    return "MÁS JUEGOS GLU";
                case ID_INSTRUCTIONS:
                    return "INSTRUCCIONES";
                case ID_TOPSCORE:
                    return "MÁX.PUNTOS";
                case ID_OPTIONS:
                    return "AJUSTES";
                case ID_QUIT:
                    return "FIN";
                case ID_BACK:
                    return "ATRAS";

                case ID_MUSIC:
                    return "MÚSICA";
                case ID_VIBRATIONS:
                    return "VIBRACIÓN";
                case ID_CONFIRMATION:
                    return "¿ESTÁ SEGURO?";

                case ID_RESUME:
                    return "CONTINUAR";
                case ID_RESTART:
                    return "RESTART";
                case ID_RETRY:
                    return "REVER";
                case ID_MENU:
                    return "MENÚ";
                case ID_CONTINUE:
                    return "CONTINUAR";
                case ID_TRACK_LOCKED:
                    return "";
                case ID_BONUS_TRACK_LOCKED_1:
                    return "Recorrido de premio cerrado. ¡Tienes que conseguir ";
                case ID_BONUS_TRACK_LOCKED_2:
                    return " estrellas para abrir!";
                case ID_COMPLETE_1:
                    return "¡Enhorabuena, campeón! ¡Has ganado en todos los circuitos! ¡Ahora ve y saca todas las evaluaciones de tres estrellas!";
                case ID_COMPLETE_2:
                    return "¡Enhorabuena, campeón! ¡Has conseguido estrellas! ¡Genial!";
                case ID_YOU_WIN_1:
                    return "¡Recorrido ";
                case ID_YOU_WIN_2:
                    return " abierto!";
                case ID_FINAL_LAP:
                    return "La última ronda";
                case ID_YOU_LOSE:
                    return "¡Has fallado! ¡Prueba ahora!";
                case ID_REALLY_RESTART:
                    return "Reiniciar el juego – ¿estás seguro?";
                case ID_REALLY_RESET:
                    return "¿Quieres borrar tu perfil? Todos los datos se perderán.";
                case ID_BONUS_CONTROL:
                    return "CONDUCCIÓN";
                case ID_BONUS_SPEED:
                    return "VELOCIDAD";
                case ID_BONUS_ACC:
                    return "ACELERACIÓN";
                case ID_BONUS_REPAIR:
                    return "REPARACIÓN";
                case ID_TRACK:
                    return "Circuito";
                case ID_REALLY_QUIT:
                    return "¿De verdad quieres terminar el juego?";
                case ID_CONTINUE_GAME:
                    return "Continuar el juego";
                case ID_NEW_GAME:
                    return "Nuevo juego";
                case ID_ABOUT:
                    return "Acerca de";
                case ID_BONUS:
                    return "prima";
                case ID_RESET_GAME:
                    return "Restablecer juego";

                case ID_VERSION:
                    return "Versión: ";
                case ID_NAME:
                    return "Nombre: ";
                case ID_RESTART_RACE:
                    return "Reanudar";
                case ID_ABORT_RACE:
                    return "Cancelar";
                case ID_MAIN_MENU:
                    return "Lista principal";
                case ID_INSTRUCT_TEXT_1:
                    return "Tu objetivo es ganar en todos los circuitos y ser el campeón. Sé por lo menos el tercero en acabar la carrera y abre así el siguiente circuito. Cuando elijas el coche entre los que estén disponibles, considera su velocidad, aceleración y la forma de conducción. Mejora tu coche durante el viaje, consiguiendo mejoras y reparando los daños.";
                case ID_INSTRUCT_TEXT_2:
                    return "Tocando, elige y confirma artículos mostrados en el menú y el juego.\nToca la pantalla para la acción requerida (gira a\u00a0la izquierda/derecha, freno, pausa, etc.).";
                case ID_INSTRUCT_TEXT_3:
                    return "EN EL MENÚ\n5 – Tecla central de navegación: confirma la selección en el menú\n4 – Tecla de navegación a\u00a0la izquierda: movimiento en el menú hacia la izquierda\n6 – Tecla de navegación a\u00a0la derecha: movimiento en el menú hacia la derecha\n2 – Tecla de navegación arriba: movimiento en el menú hacia arriba\n8 – Tecla de navegación abajo: movimiento en el menú hacia abajo \nTecla funcional izquierda: confirma/selección en el menú\u00a0\nTecla funcional derecha: quit en el menú; atrás en el menú";
                case ID_INSTRUCT_TEXT_4:
                    return "EN EL JUEGO\n4 – Tecla de navegación a\u00a0la izquierda: movimiento en el menú hacia la izquierda; girar a\u00a0la izquierda en el juego\n6 – Tecla de navegación a\u00a0la derecha: movimiento en el menú hacia la derecha; girar a\u00a0la derecha en el juego\n8 – Tecla de navegación: movimiento en el menú hacia abajo; freno en el juego\nTecla funcional izquierda: regreso del coche al circuito en el juego; confirma/selección en el menú\nTecla funcional derecha/Tecla funcional arriba: pausa y continuación del juego; atrás en el menú";
                case ID_INSTRUCT_TEXT_5:
                    return "De partidas en el menú\n1. Jugar o\u00a0continuar en el juego – juego nuevo o continuar en el juego suspendido\n2. Puntuación alta – puntuación conseguida (los mejores tiempos)\n3. Instrucciones – objetivo del juego, controles, descripción\n4. Ajustes – encendido o\u00a0apagado del sonido y las vibraciones; reset del juego\n5. Sobre el juego - autor, nombre y versión del juego";
            }
        }
        // The German block is checked after Spanish even though LANG_DEUTSCH is 1. Block order
        // only affects how many tests run before a match, not which text is returned.
        if (iLanguage == LANG_DEUTSCH) {
            switch (iStrID) {
                case ID_LOADING:
                    return "LADEN...";
                case ID_SELECT:
                    return "WÄHLEN";

                case ID_YES:
                    return "JA";
                case ID_NO:
                    return "NEIN";

                case ID_ON:
                    return "JA";
                case ID_OFF:
                    return "NEIN";

                case ID_ENABLE_SOUNDS:
                    return "MUSIK EINSCHALTEN?";

                case ID_PLAY:
                    return "SPIEL";
                case ID_FREETRIAL:
                    return "KOSTENLOSE DEMO";
                case ID_GETTHEGAME:
                    return "HOL DIR DAS SPIEL!";
                case ID_MOREGAMES:
                    return "MORE GLU GAMES";
                case ID_INSTRUCTIONS:
                    return "ANLEITUNG";
                case ID_TOPSCORE:
                    return "TOPSCORE";
                case ID_OPTIONS:
                    return "EINSTELLUNGEN";
                case ID_QUIT:
                    return "ENDE";
                case ID_BACK:
                    return "ZURÜCK";

                case ID_MUSIC:
                    return "MUSIK";
                case ID_VIBRATIONS:
                    return "VIBRATION";
                case ID_CONFIRMATION:
                    return "SIND SIE SICHER?";

                case ID_RESUME:
                    return "WEITER";
                case ID_RESTART:
                    return "NEUSTART";
                case ID_RETRY:
                    return "WIEDERHOLEN";
                case ID_MENU:
                    return "MENÜ";
                case ID_CONTINUE:
                    return "WEITER";
                case ID_TRACK_LOCKED:
                    return "";
                case ID_BONUS_TRACK_LOCKED_1:
                    return "Bonusstrecke geschlossen. Du musst ";
                case ID_BONUS_TRACK_LOCKED_2:
                    return " Sterne bekommen um sie öffnen zu können!";
                case ID_COMPLETE_1:
                    return "Gratuliere Champion! Du hast alle Rennen gewonnen! Jetzt gehe und hohle dir alle drei Sternen Wertungen!";
                case ID_COMPLETE_2:
                    return "Gratuliere Champion! Du hast alle Sterne! Erstaunlich!";
                case ID_YOU_WIN_1:
                    return "Strecke ";
                case ID_YOU_WIN_2:
                    return " geöffnet!";
                case ID_FINAL_LAP:
                    return "Schlussrunde";
                case ID_YOU_LOSE:
                    return "Versuche es noch mal!";
                case ID_REALLY_RESTART:
                    return "Bist du sicher, dass du das Spiel neu starten willst?";
                case ID_REALLY_RESET:
                    return "Bist du sicher, dass du das Spiel rücksetzen Willst?";
                case ID_BONUS_CONTROL:
                    return "STEUERUNG";
                case ID_BONUS_SPEED:
                    return "SCHNELLIGKEIT";
                case ID_BONUS_ACC:
                    return "BESCHLEUNIGUNG";
                case ID_BONUS_REPAIR:
                    return "REPARATION";
                case ID_TRACK:
                    return "Strecke";
                case ID_REALLY_QUIT:
                    return "Mochten Sie das Spiel wirklich abbrechen?";
                case ID_CONTINUE_GAME:
                    return "WEITER";
                case ID_NEW_GAME:
                    return "Neues Spiel";
                case ID_ABOUT:
                    return "Über";
                case ID_BONUS:
                    return "Bonus";
                case ID_RESET_GAME:
                    return "Reset Spiel";

                case ID_VERSION:
                    return "Version: ";
                case ID_NAME:
                    return "Name: ";
                case ID_RESTART_RACE:
                    return "Neustarten";
                case ID_ABORT_RACE:
                    return "Annulieren";
                case ID_MAIN_MENU:
                    return "Hauptmenü";
                case ID_INSTRUCT_TEXT_1:
                    return "Dein Ziel ist an allen Strecken gewinnen und ein Champion werden. Beende dass Rennen mindestens auf dem dritten Platz und öffne so die nächste Strecke. Nimm die Schnelligkeit, Beschleunigung und die Steuerung bei der Auswahl der Wagen in Frage. Verbessere den Wagen wehrend der Fahrt beim Verbesserungen Klauben und achte auf die Beschädigung. ";
                case ID_INSTRUCT_TEXT_2:
                    return "Wehle und bestätige deine Wahl im Menü und im Spiel bei angezeigten Item antippen. Tippe den Bildschirm für gewünschte Aktivität (nach links/rechts ab biegen, bremsen, Pause usw.).";
                case ID_INSTRUCT_TEXT_3:
                    return "IM MENÜ\n5 - Central Navigationstaste: bestätige deine Auswahl im Menü\n4 - Linke Navigationstaste: Bewegung nach links im Menü\n6 - Rechte Navigationstaste: Bewegung nach rechts im Menü\n2 - Obere Navigationstaste: Bewegung nach oben im Menü\n8 - Untere Navigationstaste: Bewegung nach unten im Menü\nLinke Funktionstaste: Bestätigung - Auswahl deiner Wahl im Menü\nRechte Funktionstaste: Ende im Menü; Zurück im Menü";
                case ID_INSTRUCT_TEXT_4:
                    return "IM SPIEL\n4/ Linke Navigationstaste: Bewegung nach links im Menü; Nach links abbiegen\n6/ Rechte Navigationstaste: Bewegung nach rechts im Menü; Nach rechts abbiegen\n8/Untere Navigationstaste: Bewegung nach unten im Menü; Bremse im Spiel\nLinke Funktionstaste: Rückkehr des Wagens im Spiel; Bestätigung/Auswahl deiner Wahl im Menü\nRechte Funktionstaste/Obere Funktionstaste: Pause und fortsetzen im Spiel; Zurück im Menü";
                case ID_INSTRUCT_TEXT_5:
                    return "1. Neues Spiel oder im Spiel Fortsetzen – ein neues Spiel beginnen oder im früher gespeichertem Spiel fortsetzen\n2. Ergebnisse – erreichte Ergebnisse\n3. Instruktionen – Ziel des Spiels, Steuerung, Menüitems Beschreibung\n4. Einstellungen – Ton an/aus; Vibration an/aus; Das Spiel rücksetzen\n5. Über das Spiel - Autor, Spieltitel, Version\n6. Ende - Applikation ausschalten\u00a0";
            }
        }
        // The Turkish block, selected by LANG_TUR (4).
        if (iLanguage == LANG_TUR) {
            switch (iStrID) {
                case ID_LOADING:
                    return "Yükleme...";
                case ID_SELECT:
                    return "Seçmek";

                case ID_YES:
                    return "Evet";
                case ID_NO:
                    return "Hayır";

                case ID_ON:
                    return "SÌ";
                case ID_OFF:
                    return "NO";

                case ID_ENABLE_SOUNDS:
                    return "Sesleri etkinleştirin?";

                case ID_PLAY:
                    return "Oynamak";
                case ID_FREETRIAL:
                    return "Ücretsiz deneme";
                case ID_GETTHEGAME:
                    return "Oyunu alın";
                case ID_MOREGAMES:
                    return "DAHA GLU OYUNLAR";
                case ID_INSTRUCTIONS:
                    return "Talimatlar";
                case ID_TOPSCORE:
                    return "en iyi skoru";
                case ID_OPTIONS:
                    return "Seçenekler";
                case ID_QUIT:
                    return "çıkmak";
                case ID_BACK:
                    return "geri";

                case ID_MUSIC:
                    return "Müzik";
                case ID_VIBRATIONS:
                    return "Titreşimler";
                case ID_CONFIRMATION:
                    return "Emin misiniz?";

                case ID_RESUME:
                    return "özgeçmiş";
                case ID_RESTART:
                    return "Yeniden";
                case ID_RETRY:
                    return "Tekrar dene";
                case ID_MENU:
                    return "Menü";
                case ID_CONTINUE:
                    return "Devam etmek";
                case ID_TRACK_LOCKED:
                    return "";
                case ID_BONUS_TRACK_LOCKED_1:
                    return "Bonus pisti kiliti. Açman için ";
                case ID_BONUS_TRACK_LOCKED_2:
                    return " yıldızlar kazanman gerek!";
                case ID_COMPLETE_1:
                    return "Tebrikler şampiyon! Bütün pistlerde kazandın ! Şimdi git ve üç yıldızlı değerlendirmeleri kazan!";
                case ID_COMPLETE_2:
                    return "Tebrikler şampiyon! Yıldızları kazandın! İnanilmaz!";
                case ID_YOU_WIN_1:
                    return "Pist ";
                case ID_YOU_WIN_2:
                    return " açıldı!";
                case ID_FINAL_LAP:
                    return "Son tur";
                case ID_YOU_LOSE:
                    return "Kaybettin! Tekrar dene!";
                case ID_REALLY_RESTART:
                    return "Oyunu yeniden başlat- eminmisin?";
                case ID_REALLY_RESET:
                    return "Profilini silmek mi istiyorsun? Bütün bilgiler kaybolacaktır !";
                case ID_BONUS_CONTROL:
                    return "KULLANMA";
                case ID_BONUS_SPEED:
                    return "HIZ";
                case ID_BONUS_ACC:
                    return "HIZLANMA";
                case ID_BONUS_REPAIR:
                    return "TAMIR";
                case ID_TRACK:
                    return "Pist";
                case ID_REALLY_QUIT:
                    return "Gerçekten oyunu bitirmek mi istiyorsun?";
                case ID_CONTINUE_GAME:
                    return "Oyuna devam";
                case ID_NEW_GAME:
                    return "yeni oyun";
                case ID_ABOUT:
                    return "bilgi";
                case ID_BONUS:
                    return "Bonus";
                case ID_RESET_GAME:
                    return "Ayarlamak";

                case ID_VERSION:
                    return "Versiyon: ";
                case ID_NAME:
                    return "Isim: ";
                case ID_RESTART_RACE:
                    return "Yarışı yeniden";
                case ID_ABORT_RACE:
                    return "Yarışı iptal et";
                case ID_MAIN_MENU:
                    return "Ana menü";
                case ID_INSTRUCT_TEXT_1:
                    return "Senin hedefin kazanmak ve bütün pistlerde şampiyon olmak. Yarışı en azından üçüncü bitir ve bu şekilde diğer pistleri aç. Mevcut olan arabaları seçerken hızına, hızlanmasına ve sürmesine bak. Sürüş esnasında arabanı yenileme puanlarını toplayarak yenile ve arabanın hasar gormemesine dikkat et.";
                case ID_INSTRUCT_TEXT_2:
                    // Literals joined with + form a constant expression, so the result is one
                    // String, the same as a single literal. The \n at the end of each piece still
                    // gives separateText its line breaks.
                    return "Kontroller :\n"
                            + "Seçilen öğeyi seçmek için dokunun.\n"
                            + "Istenen etkinlik için dokunmatik ekrana dokun (sola/sağa sap, fıren, duraklama ve benzeri.)";
                case ID_INSTRUCT_TEXT_3:
                    return "Kontroller :\n"
                            + "MENÜDE\n"
                            + "5 – Sentrel navigasyon tuşu : menüde seçimi belirle\n"
                            + "4 – Sol navigasyon tuşu : menüde sola doğru ilerleme\n"
                            + "6 - Sağ navigasyon tuşu: menüde sağa doğru ilerleme\n"
                            + "2 - Yukarıya doğru navigasyon tuşu: menüde yukarı doğru ilerleme\n"
                            + "8 – Aşagıya doğru navigasyon tuşu: menüde aşağıya doğru ilerleme\n"
                            + "Sol fonksyon tuşu: menüyu seç/belirle\n"
                            + "Sağ fonksyon tuşu: menüde quit, menüde geri";
                case ID_INSTRUCT_TEXT_4:
                    return "OYUNDA\n"
                            + "4 – Sol navigasyon tuşu: menüde sola doğru ilerleme; sola sapma\n"
                            + "6 – Sağ navigasyon tuşu: menüde sağa doğru ilerleme; sağa sapma\n"
                            + "8 – Aşagıya doğru navigasyon tuşu: menüde aşağıya doğru ilerleme; oyunda fıren\n"
                            + "Sol fonksyon tuşu: pistte arabanın geri dönüşü\n"
                            + "Sağ fonksyon tuşu / Yukarıya doğru fonksyon tuşu : duraklama ve oyuna devam etme, menüde geri";
                case ID_INSTRUCT_TEXT_5:
                    return "Menüdeki öğelerin açıklaması \n"
                            + "1.Oyunda oynamak / devam etmek-yeni oyunu başlatmak / önceden durdurulmuş oyunda devam etmek\n"
                            + "2.Yüksek puan- elde edilen puan\n"
                            + "3.Talimatlar–oyun görevi, kullanma, ana menü öğelerinin açıklaması\n"
                            + "4.Ayarlar-sesi kapama veya açma, titreşimi kapama veya açma, oyun yenileme\n"
                            + "5. Oyun hakkında- oyun yazarı, oyunun ismi ve versyonu";
            }
        }
        // The Portuguese block is the last one tested. An ID it lacks, or any language value above
        // 5, reaches the final return.
        if (iLanguage == LANG_PORTUGUES) {
            switch (iStrID) {
                case ID_LOADING:
                    return "A CARREGAR...";
                case ID_SELECT:
                    return "SELECIONAR";

                case ID_YES:
                    return "SIM";
                case ID_NO:
                    return "NÃO";

                case ID_ON:
                    return "SIM";
                case ID_OFF:
                    return "NÃO";

                case ID_ENABLE_SOUNDS:
                    return "LIGAR SONS?";

                case ID_PLAY:
                    return "JOGA";
                case ID_FREETRIAL:
                    return "PROVA GRÁTIS";
                case ID_GETTHEGAME:
                    return "FAZER UPGRADE";
                case ID_MOREGAMES:
                    return "MORE GLU GAMES";
                case ID_INSTRUCTIONS:
                    return "INSTRUÇÕES";
                case ID_TOPSCORE:
                    return "TOP ESCORE";
                case ID_OPTIONS:
                    return "DEFINIÇÕES";
                case ID_QUIT:
                    return "FIM";
                case ID_BACK:
                    return "VOLTAR";

                case ID_MUSIC:
                    return "MÚSICA";
                case ID_VIBRATIONS:
                    return "VIBRAÇÕES";
                case ID_CONFIRMATION:
                    return "VOCÊ TEM CERTEZA?";

                case ID_RESUME:
                    return "CONTINUAR";
                case ID_RESTART:
                    return "RESTART";
                case ID_RETRY:
                    return "TENTAR NOVAMENTE";
                case ID_MENU:
                    return "MENU";
                case ID_CONTINUE:
                    return "CONTINUAR";
                case ID_TRACK_LOCKED:
                    return "";
                case ID_BONUS_TRACK_LOCKED_1:
                    return "Pista de bónus fechada. Você tem que obter ";
                case ID_BONUS_TRACK_LOCKED_2:
                    return " estrelas para desbloquear!";
                case ID_COMPLETE_1:
                    return "Parabéns, campeão! Ganhou em todas as pistas! Agora vá e ganhe todas as avaliações de três estrelas!";
                case ID_COMPLETE_2:
                    return "Parabéns, campeão! Ganhou as estrelas! Ótimo!";
                case ID_YOU_WIN_1:
                    return "Pista ";
                case ID_YOU_WIN_2:
                    return " desbloqueada!";
                case ID_FINAL_LAP:
                    return "Última rodada";
                case ID_YOU_LOSE:
                    return "Falhou! Tente outra vez!";
                case ID_REALLY_RESTART:
                    return "Reiniciar o jogo - tem certeza?";
                case ID_REALLY_RESET:
                    return "Quer apagar o seu perfil? Todos os dados serão perdidos!";
                case ID_BONUS_CONTROL:
                    return "CONDUÇÃO";
                case ID_BONUS_SPEED:
                    return "VELOCIDADE";
                case ID_BONUS_ACC:
                    return "ACELERAÇÃO";
                case ID_BONUS_REPAIR:
                    return "CONSERTO";
                case ID_TRACK:
                    return "Pista";
                case ID_REALLY_QUIT:
                    return "Realmente quer terminar o jogo?";
                case ID_CONTINUE_GAME:
                    return "Continuar ou Jogo";
                case ID_NEW_GAME:
                    return "Novo jogo";
                case ID_ABOUT:
                    return "Sobre";
                case ID_BONUS:
                    return "Bônus";
                case ID_RESET_GAME:
                    return "Redefinir jogo";

                case ID_VERSION:
                    return "Versão: ";
                case ID_NAME:
                    return "Nome: ";
                case ID_RESTART_RACE:
                    return "Reiniciar";
                case ID_ABORT_RACE:
                    return "Cancelar";
                case ID_MAIN_MENU:
                    return "Menu principa";
                case ID_INSTRUCT_TEXT_1:
                    return "O seu objetivo é ganhar em todas as pistas e tornar-se o campeão. Conclua a corrida pelo menos em terceiro lugar, e assim desbloqueie a próxima pista. Ao escolher dos veículos disponíveis considere a sua aceleração, velocidade e direção. Melhore o seu carro durante a corrida coletando os melhoramentos e fique atento à avaria.  ";
                case ID_INSTRUCT_TEXT_2:
                    return "Controle\n"
                            + "Toque para selecionar e confirmar os itens exibidos no menu e no jogo.\n"
                            + "Toque a tela para a atividade pretendida (virar à esquerda/direita, freio, pausa, etc.).";
                case ID_INSTRUCT_TEXT_3:
                    return "Controle\n"
                            + "NO MENU\n"
                            + "5 - Tecla de navegação central: confirmar a seleção no menu\n"
                            + "4 - Tecla de navegação à esquerda: movimento no menu para a esquerda\n"
                            + "6 - Tecla de navegação à direita: movimento no menu para a direita\n"
                            + "2 - Tecla de navegação em cima: movimento no menu para cima\n"
                            + "8 - Tecla de navegação abaixo: movimento no menu para baixo\n"
                            + "Tecla de função à esquerda: confirmar/selecionar no menu\u00a0\n"
                            + "Tecla de função à direita: sair do menu; voltar no menu";
                case ID_INSTRUCT_TEXT_4:
                    return "NO JOGO\n"
                            + "4 - Tecla de navegação à esquerda: movimento no menu para a esquerda; virar à esquerda no jogo\n"
                            + "6 - Tecla de navegação à direita: movimento no menu para a direita; virar à direita no jogo\n"
                            + "8 - Tecla de navegação abaixo: movimento para baixo no menu; freio no jogo\n"
                            + "Tecla de função à esquerda: recolocar o carro à pista no jogo; confirmar/selecionar no menu\n"
                            + "Tecla de função à direita/tecla de função em cima: pausar e continuar o jogo, voltar no menu";
                case ID_INSTRUCT_TEXT_5:
                    return "Descrição dos itens do menu\n"
                            + "1. Jogar ou continuar a jogar - começar de novo ou continuar o jogo\n"
                            + "2. Pontuação Máxima - pontuação obtida\n"
                            + "3. Instruções - objetivo do jogo, controle, descrição dos itens principais do menu\n"
                            + "4. Definições - ligar ou desligar som; ligar ou desligar vibrações; redefinir o jogo\n"
                            + "5. Sobre o jogo - o autor do jogo, nome e versão do jogo\n"
                            + "6. Fim - desligar aplicação\u00a0";
            }
        }

        // This fallback is reached when iLanguage matches none of the six constants, or when the
        // selected block has no case for iStrID. Callers get this text instead of null.
        return "NAN";
    }

    /**
     * Measures a whole String with the shared bitmap font, so the result is in the same units that
     * separateText compares against its width argument.
     */
    static public final int getTextWidth(String sText) {
        return pBitmapFont.getTextWidth(sText);
    }

    /**
     * Measures only acText[iOffset] to acText[iOffset + iLength - 1] without building a String.
     * separateText relies on this to test each candidate line cheaply.
     */
    static public final int getCharsWidth(char[] acText, int iOffset, int iLength) {
        return pBitmapFont.getCharsWidth(acText, iOffset, iLength);
    }

    /**
     * Returns the height of the shared bitmap font, read from the font on each call.
     */
    static public final int getFontHeight() {
        return pBitmapFont.getHeight();
    }

    /**
     * Draws the string as given, with no wrapping. Multi-line layout comes from drawing, one at a
     * time, each line that separateText returns.
     */
    static public void drawTextAtPos(Graphics pGraphics, int iPosX, int iPosY, String sText) {
        pBitmapFont.drawTextAtPos(pGraphics, iPosX, iPosY, sText);
    }

    // Splits the text into lines narrower than iWidth, breaking at spaces and newlines.
    public static final Vector separateText(String strText, int iWidth) {
        // Works on a char array so that slices can be measured through getCharsWidth and copied
        // into Strings by index. A null strText throws NullPointerException here. An empty one
        // yields an empty Vector, because neither the loop nor the tail step runs.
        char acText[] = strText.toCharArray();
        // A raw Vector that collects the lines in reading order, each one a String.
        Vector vecResult = new Vector();
        int iLen = acText.length;


        // Index where the line being built begins; all characters before it have already been
        // emitted.
        int iStartIndex = 0;
        // A value not past iStartIndex means no usable break point has been found on this line yet.
        // The overflow branch below tests exactly that.
        int iLastOkIndex = 0;


        for (int i = 0; i < iLen; i++) {
            if (acText[i] == ' ' || acText[i] == '\n') {
                // The test is strict, so a line exactly iWidth wide counts as too wide. The slice
                // ends before i, so the separator itself is never part of the measured width.
                if (getCharsWidth(acText, iStartIndex, i - iStartIndex) < iWidth) {
                    // A newline that fits ends the line at once, even when later words would still
                    // fit. Two newlines in a row produce an empty String between them, because the
                    // second slice has length 0.
                    if (acText[i] == '\n') {
                        // The newline is dropped from the output, because the next line starts at
                        // i + 1.
                        vecResult.addElement(new String(acText, iStartIndex, i - iStartIndex));
                        iStartIndex = i + 1;
                        iLastOkIndex = iStartIndex;
                    } else {
                        // A fitting space is only recorded. The line is not cut until a later
                        // separator overflows, so each line ends at the last space that still fit.
                        iLastOkIndex = i;
                    }
                } else {
                    // Example, assuming widths equal character counts, with text "ab cd ef" and
                    // iWidth 5. At i 5 the slice "ab cd" measures 5, which is not under 5, and
                    // iLastOkIndex is 2, so "ab" is emitted. iStartIndex becomes 3, and the space
                    // at 5 is measured again as "cd", which measures 2 and fits.
                    if (iLastOkIndex > iStartIndex) {
                        vecResult.addElement(new String(acText, iStartIndex, iLastOkIndex - iStartIndex));
                        // Stepping back makes the loop visit this separator again, so it is
                        // measured against the following line after the cut.
                        i--;
                        // The next line begins just after the recorded break space.
                        iStartIndex = iLastOkIndex + 1;
                        iLastOkIndex = iStartIndex;
                    } else {
                        // No break point fit on this line, so the slice up to this separator is
                        // emitted whole even though it is at least iWidth wide. A word wider than
                        // the limit is therefore kept on a line of its own and is never split
                        // inside the word.
                        vecResult.addElement(new String(acText, iStartIndex, i - iStartIndex));
                        // Skipping the separator keeps it from starting the next line.
                        iStartIndex = i + 1;
                        iLastOkIndex = iStartIndex;
                    }
                }
            }
        }
        // Handles any text after the last emitted line. When the text ends with a newline that
        // closed a line, iStartIndex equals iLen and nothing more is added.
        if (iStartIndex < iLen) {
            // The whole tail is kept when no break point was recorded in it, or when it fits.
            // Continuing the example, the tail "cd ef" measures 5, which is not under 5, and
            // iLastOkIndex is 5, so the else branch splits it.
            if (iLastOkIndex <= iStartIndex || getCharsWidth(acText, iStartIndex, acText.length - iStartIndex) < iWidth) {
                vecResult.addElement(new String(acText, iStartIndex, iLen - iStartIndex));
            } else {
                // Cuts at the last recorded space; in the example this is "cd", from index 3 up to
                // 5.
                vecResult.addElement(new String(acText, iStartIndex, iLastOkIndex - iStartIndex));
                // The rest after that space, here 8 - 5 - 1 = 2 characters, "ef", is added without
                // being measured, so the example ends as "ab", "cd", "ef". Only one cut is made in
                // the tail, because every earlier overflow was already handled inside the loop.
                vecResult.addElement(new String(acText, iLastOkIndex + 1, acText.length - iLastOkIndex - 1));
            }
        }

        // Drops the local reference to the character array and then asks the VM to run the
        // collector before returning. System.gc() is only a request, and the VM may ignore it.
        acText = null;
        System.gc();

        // Blank lines produced by consecutive newlines stay in the result as empty Strings, so a
        // caller that draws one entry per line keeps the vertical gaps.
        return vecResult;
    }
}
