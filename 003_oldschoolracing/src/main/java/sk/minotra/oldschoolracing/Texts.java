/*
 * Maps numeric text IDs to display strings for one of six languages, chosen through a shared
 * static setting, and wraps a single bitmap font that every measuring, drawing and line-wrapping
 * helper here delegates to. A caller picks a language by writing iLanguage, then asks getString
 * for an ID_ constant. The result can go to separateText, which splits it into lines narrower than
 * a given width by measuring slices with that same font, and each line can then be drawn with
 * drawTextAtPos. The font is loaded in the static initializer, and one object does both the
 * measuring and the drawing, so widths computed during wrapping agree with what is drawn. All
 * members are static, so every caller shares one language setting and one font.
 */
package sk.minotra.oldschoolracing;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import simple.video.BitmapFont;
import simple.video.Graphics;
import simple.video.Image;

/**
 * Holds only static members and reads or writes no instance state, so everything is reached
 * through the class name.
 */
public class Texts {

    /**
     * Selected language, read again by every getString call, so a change takes effect on the next
     * lookup with no reload step. Nothing checks the value: any number other than the six LANG_
     * constants makes getString return "NAN" for every ID. The initializer can name LANG_ENGLISH
     * before that field's declaration because LANG_ENGLISH is a compile-time constant, so
     * iLanguage starts as 0.
     */
    public static int iLanguage = Texts.LANG_ENGLISH;

    /**
     * Language codes compared with iLanguage by ==. They run from 0 to 5 and are distinct, so at
     * most one language block in getString can match a given setting. The order in which getString
     * tests them (English, French, Spanish, German, Turkish, Portuguese) therefore never changes
     * the result.
     */
    public static final int LANG_ENGLISH = 0;

    public static final int LANG_DEUTSCH = 1;

    public static final int LANG_FRANCAIS = 2;

    public static final int LANG_ESPANOL = 3;

    public static final int LANG_TUR = 4;

    public static final int LANG_PORTUGUES = 5;

    /**
     * Text IDs used as switch labels in getString. The values cover 0 to 55 with no gaps and no
     * repeats, and a repeated value would not compile because it would be a duplicate case label.
     * An ID declared here but left out of one language's switch makes that language return "NAN"
     * for it.
     */
    public static final int ID_LOADING = 0;

    public static final int ID_SELECT = 1;

    public static final int ID_YES = 2;

    public static final int ID_NO = 3;

    public static final int ID_ON = 4;

    public static final int ID_OFF = 5;

    public static final int ID_ENABLE_SOUNDS = 6;

    public static final int ID_PLAY = 7;

    public static final int ID_FREETRIAL = 8;

    public static final int ID_GETTHEGAME = 9;

    public static final int ID_MOREGAMES = 10;

    public static final int ID_INSTRUCTIONS = 11;

    public static final int ID_TOPSCORE = 12;

    public static final int ID_OPTIONS = 13;

    public static final int ID_QUIT = 14;

    public static final int ID_BACK = 15;

    public static final int ID_MUSIC = 16;

    public static final int ID_VIBRATIONS = 17;

    public static final int ID_CONFIRMATION = 18;

    public static final int ID_RESUME = 19;

    public static final int ID_RESTART = 20;

    public static final int ID_RETRY = 21;

    public static final int ID_MENU = 22;

    public static final int ID_CONTINUE = 23;

    /**
     * Maps to an empty string in every language block of getString. separateText turns that empty
     * string into an empty Vector, because both its loop and its tail step need at least one
     * character.
     */
    public static final int ID_TRACK_LOCKED = 25;

    /**
     * The message is built in two parts with a number placed between them. Part 1 ends with a
     * space and part 2 starts with one, so the joined text reads "... get 5 stars ...".
     */
    public static final int ID_BONUS_TRACK_LOCKED_1 = 26;

    /**
     * The prefix, number, suffix order is fixed by this ID pair and not by language. So each
     * language's two halves are written to read naturally around a number in the middle, which
     * puts the word for stars at the start of this second half in every block.
     */
    public static final int ID_BONUS_TRACK_LOCKED_2 = 27;

    /**
     * ID_COMPLETE_1 and ID_COMPLETE_2 each map to a whole message in every block, not to two
     * halves of one. Unlike the bonus-track and you-win pairs, no value is meant to go between
     * them.
     */
    public static final int ID_COMPLETE_1 = 28;

    public static final int ID_COMPLETE_2 = 29;

    /**
     * Prefix of a two-part message. In each block it ends with a space and ID_YOU_WIN_2 begins
     * with one, so any text placed between them is set apart on both sides, as in prefix + "2" +
     * suffix.
     */
    public static final int ID_YOU_WIN_1 = 30;

    public static final int ID_YOU_WIN_2 = 31;

    public static final int ID_YOU_LOSE = 32;

    public static final int ID_REALLY_RESTART = 33;

    public static final int ID_REALLY_RESET = 34;

    /**
     * Four bonus labels with consecutive IDs 35 to 38, so a bonus index from 0 to 3 maps to its
     * label ID by adding it to ID_BONUS_CONTROL. For example, index 3 gives 38, which is
     * ID_BONUS_REPAIR.
     */
    public static final int ID_BONUS_CONTROL = 35;

    public static final int ID_BONUS_SPEED = 36;

    public static final int ID_BONUS_ACC = 37;

    public static final int ID_BONUS_REPAIR = 38;

    public static final int ID_TRACK = 39;

    public static final int ID_REALLY_QUIT = 40;

    public static final int ID_CONTINUE_GAME = 41;

    public static final int ID_NEW_GAME = 42;

    public static final int ID_ABOUT = 43;

    public static final int ID_BONUS = 44;

    public static final int ID_RESET_GAME = 45;

    /**
     * ID_VERSION and ID_NAME map to labels that end in ": " in every block, so a value can be
     * appended straight after them with no separator added.
     */
    public static final int ID_VERSION = 46;

    public static final int ID_NAME = 47;

    public static final int ID_RESTART_RACE = 48;

    public static final int ID_ABORT_RACE = 49;

    public static final int ID_MAIN_MENU = 50;

    /**
     * The first instruction page takes the value 24, which is otherwise unused, while pages 2 to 5
     * take 51 to 54, so the five pages are not consecutive. Stepping from page 1 to page 2 by
     * adding 1 would land on ID_TRACK_LOCKED (25), not on ID_INSTRUCT_TEXT_2 (51).
     */
    public static final int ID_INSTRUCT_TEXT_1 = 24;

    /**
     * Instruction pages contain newline characters, and separateText treats each one as a forced
     * line break. Some also contain non-breaking spaces (U+00A0), which separateText never breaks
     * at because it only tests for ' ' and '\n'.
     */
    public static final int ID_INSTRUCT_TEXT_2 = 51;

    public static final int ID_INSTRUCT_TEXT_3 = 52;

    public static final int ID_INSTRUCT_TEXT_4 = 53;

    public static final int ID_INSTRUCT_TEXT_5 = 54;

    /**
     * Highest ID in use. A new text needs a fresh value above this one and a case in each language
     * block, or that language returns "NAN" for it.
     */
    public static final int ID_FINAL_LAP = 55;

    /**
     * Set by the static block further down. Java runs static field initializers and static blocks
     * in textual order, so this explicit null is assigned first and is then replaced by the loaded
     * font. Moving the static block above this line would let this null overwrite the font.
     */
    public static BitmapFont pBitmapFont = null;

    public static Font pSystemFont = null;

    static {
        // Runs once, when the class is first initialized, for example on the first call to one of
        // its static methods. Reading an ID_ or LANG_ constant does not trigger it, because those
        // compile-time constants are copied into the code that reads them.
        System.out.println("creating texts");
        // Builds the font from the image resource /fnt.png together with the glyph characters,
        // per-glyph widths and glyph gap from FontDef, and every helper below depends on it. An
        // unchecked exception thrown here fails class initialization with
        // ExceptionInInitializerError, and any later use of the class then throws
        // NoClassDefFoundError.
        pBitmapFont = new BitmapFont(new Image("/fnt.png"), FontDef.caFontChar, FontDef.iaFontCharWidth,
                FontDef.iCharGap);
    }

    /**
     * Returns the text for iStrID in the language that iLanguage selects. Each language has its
     * own if block, and every case in its switch returns, so a match ends the call at once. An ID
     * missing from that switch falls out of the block, the remaining language tests fail because
     * the codes are distinct, and the call reaches the "NAN" fallback. Example: with iLanguage =
     * LANG_DEUTSCH (1) and iStrID = ID_BACK (15), the English, French and Spanish tests are
     * skipped and the German switch returns. With iStrID = 99 and the same setting, the result is
     * "NAN". The result is never null.
     */
    public static String getString(int iStrID) {
        // Block for LANG_ENGLISH, the default value of iLanguage; the language blocks below follow
        // the same layout.
        if (iLanguage == LANG_ENGLISH) {
            switch (iStrID) {
                // Every case returns directly, so no break is needed and no case falls through
                // into the next one.
                case ID_LOADING:
                    return "Yuklanmoqda...";
                case ID_SELECT:
                    return "Tanlash";
                case ID_YES:
                    return "Ha";
                case ID_NO:
                    return "Yo'q";
                case ID_ON:
                    return "Yoq";
                case ID_OFF:
                    return "O'chir";
                case ID_ENABLE_SOUNDS:
                    return "Tovushni yoqish ?";
                case ID_PLAY:
                    return "O'yin";
                case ID_FREETRIAL:
                    return "Free trial";
                case ID_GETTHEGAME:
                    return "Get the game";
                case ID_MOREGAMES:
                    return "MORE ZENTO GAMES";
                case ID_INSTRUCTIONS:
                    return "Ma'lumot";
                case ID_TOPSCORE:
                    return "Rekordlar";
                case ID_OPTIONS:
                    return "Sozlash";
                case ID_QUIT:
                    return "Chiqish";
                case ID_BACK:
                    return "Orqaga";
                case ID_MUSIC:
                    return "Musiqa";
                case ID_VIBRATIONS:
                    return "Vibratsiya";
                case ID_CONFIRMATION:
                    return "Are you sure?";
                case ID_RESUME:
                    return "Davom etish";
                case ID_RESTART:
                    return "Qayta o'ynash";
                case ID_RETRY:
                    return "Retry";
                case ID_MENU:
                    return "Menu";
                case ID_CONTINUE:
                    return "Davom etish";
                // One paragraph with no newline, so separateText breaks it only at spaces,
                // wherever the measured width runs out.
                case ID_INSTRUCT_TEXT_1:
                    return "Your objective is to unlock all the available tracks and become the champion. Finish the race in at least third position to unlock the next track. Consider the speed, acceleration and steering of the different cars that are available to race in. Boost your car during the race by picking up in-game bonuses but watch out for damage to the car.";
                case ID_TRACK_LOCKED:
                    return "";
                case ID_BONUS_TRACK_LOCKED_1:
                    return "Bonus track locked. You have to get ";
                case ID_BONUS_TRACK_LOCKED_2:
                    return " stars to unlock.";
                case ID_COMPLETE_1:
                    return "Congratulations champion. You have unlocked all the tracks. Now try and get three stars on each one!";
                case ID_COMPLETE_2:
                    return "Congratulations champion. You\u2019ve got all the stars. Amazing!";
                case ID_YOU_WIN_1:
                    return "Yo'l ";
                case ID_YOU_WIN_2:
                    return " unlocked!";
                case ID_YOU_LOSE:
                    return " Siz yutqazdingiz! Qayta o'ynang!";
                case ID_REALLY_RESTART:
                    return "Restart race - are you sure?";
                case ID_REALLY_RESET:
                    // The embedded newline makes separateText end a line there even if both
                    // sentences would fit on one line. A newline always forces a break, either
                    // directly or after it is re-examined against a shorter line.
                    return "Siz o'yinni boshidan boshlamoqchimisiz ?\nUnda hamma o'yinlaringiz o'chib yana qulflanadi !";
                case ID_BONUS_CONTROL:
                    return "Shturval";
                case ID_BONUS_SPEED:
                    return "Tezlik";
                case ID_BONUS_ACC:
                    return "Gaz";
                case ID_BONUS_REPAIR:
                    return "Tamir";
                case ID_TRACK:
                    return "Yo'l";
                case ID_REALLY_QUIT:
                    return "Siz o'yindan chiqishni hohlaysizmi ?";
                case ID_CONTINUE_GAME:
                    return "O'yinni davom etish";
                case ID_NEW_GAME:
                    return "Yangi o'yin";
                case ID_ABOUT:
                    return "Biz haqimizda";
                case ID_BONUS:
                    return "Bonus";
                case ID_RESET_GAME:
                    return "Boshidan boshlamoq";
                case ID_VERSION:
                    return "Versiya: ";
                case ID_NAME:
                    return "Ism: ";
                case ID_RESTART_RACE:
                    return "Poygani qayta boshlash";
                case ID_ABORT_RACE:
                    return "Mashinani qayta tanlash";
                case ID_MAIN_MENU:
                    return "Bosh menu";
                case ID_INSTRUCT_TEXT_2:
                    // The two U+00A0 characters are not break points for separateText, so the
                    // words on either side of them stay on the same line.
                    return "Boshqarish:\nTap items to select.\nTap screen to perform desired action\u00a0\u00a0(steer left/right, brake, pause etc.).";
                case ID_INSTRUCT_TEXT_3:
                    // String literals joined with + form a single compile-time constant, so this
                    // case returns one string with no concatenation at run time.
                    return "Boshqarish:\nMENU\n5 - Central Navigation Key - select in menu\n4 - Navigation Key Left - move left in menu\n6 - Navigation Key Right - move right in menu\n2 - Navigation Key Up - move up in menu\n8 - Navigation Key Down - move down in menu\u00a0"
                            + "\nLeft Soft Key - confirm/select in menu\u00a0\nRight Soft Key -back in menu";
                case ID_INSTRUCT_TEXT_4:
                    return "INGAME\n4 - Navigation Key Left - steer left in game\n6 - Navigation Key Right - steer right in game\n8 - Navigation Key Down - use brake in game\nLeft Soft Key -\u00a0return car back to track in game; confirm/select in menu"
                            + "\nRight Soft Key/Up Soft Key - pause and resume game; back in menu;";
                case ID_INSTRUCT_TEXT_5:
                    return "Menu items description\n1. Play or continue game - begin new or continue previously paused game\n2. Hi Score - achieved scores (best times)\n3. Instructions - aim of the game, controls, description of the main menu items"
                            + "\n4. Options - set sound on or off; set vibration on or off; reset game\n5. About - game developer, name of the game and version\n6. Quit - exit game";
                // Last case of the block. An ID not listed in this switch leaves the block without
                // returning and goes on to the remaining language tests.
                case ID_FINAL_LAP :
                    return "Finish !";
            }
        }

        // French block. Like the others, it returns from inside the switch and falls through to
        // the checks below only for an ID it does not list.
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
                    // Accented letters are written as Unicode escapes, which keeps the source
                    // ASCII. The compiler turns each escape into a single char, so getCharsWidth
                    // measures it as one character.
                    return "ARR\u00caTER";
                case ID_BACK:
                    return "ARRI\u00c8RE";
                case ID_MUSIC:
                    return "MUSIQUE";
                case ID_VIBRATIONS:
                    return "VIBRATION";
                case ID_CONFIRMATION:
                    return "ETES-VOUS S\u00dbR?";
                case ID_RESUME:
                    return "CONTINUER";
                case ID_RESTART:
                    return "RECOMMENCER";
                case ID_RETRY:
                    return "R\u00c9ESSAYER";
                case ID_MENU:
                    return "MENU";
                case ID_CONTINUE:
                    return "CONTINUER";
                case ID_INSTRUCT_TEXT_1:
                    return "Votre but est de finir dans les trois premi\u00e8res places de chaque circuit. Prenez en compte la vitesse, l\u2019acc\u00e9l\u00e9ration et la maniabilit\u00e9 de chaque v\u00e9hicule. Am\u00e9liorez votre bolide pendant les courses et faites attention aux accidents et dommages. Si la course est trop difficile, n\u2019h\u00e9sitez pas \u00e0 changer de v\u00e9hicule.";
                case ID_TRACK_LOCKED:
                    return "";
                case ID_BONUS_TRACK_LOCKED_1:
                    return "Le circuit bonus est ferm\u00e9. Il faut obtenir ";
                case ID_BONUS_TRACK_LOCKED_2:
                    return " \u00e9toiles pour l\u2019ouvrir\u00a0!";
                case ID_COMPLETE_1:
                    return "F\u00e9licitation, champion\u00a0! Vous avez atteint le classement sur chaque circuit\u00a0! Am\u00e9liorez vos performances et obtenez les trois \u00e9toiles sur chaque course.";
                case ID_COMPLETE_2:
                    return "F\u00e9licitation\u00a0! Maintenant vous \u00eates le pro du volant. Magnifique\u00a0!";
                case ID_YOU_WIN_1:
                    return "Le circuit ";
                case ID_YOU_WIN_2:
                    return " est ouvert.";
                case ID_YOU_LOSE:
                    return "Vous avez \u00e9chou\u00e9! Retentez votre chance!";
                case ID_REALLY_RESTART:
                    return "Voulez-vous reprendre le jeu\u00a0?";
                case ID_REALLY_RESET:
                    return "Voulez-vous supprimer toutes les donn\u00e9es du jeu\u00a0?";
                case ID_BONUS_CONTROL:
                    return "LE PILOTAGE";
                case ID_BONUS_SPEED:
                    return "LA VITESSE";
                case ID_BONUS_ACC:
                    return "L\u2019ACCELERATION";
                case ID_BONUS_REPAIR:
                    return "LA R\u00c9PARATION";
                case ID_TRACK:
                    return "Circuit";
                case ID_REALLY_QUIT:
                    return "Voulez-vous arr\u00eater de jeu?";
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
                    return "Arr\u00eater";
                case ID_MAIN_MENU:
                    return "Menu principal";
                case ID_INSTRUCT_TEXT_2:
                    // Unlike the matching page in several other blocks, this text has no newline,
                    // so separateText wraps it at spaces only.
                    return "Appuyez sur les icones pour les s\u00e9lectionner. Appuyez sur l'\u00e9cran pour ex\u00e9cuter une action (tourner \u00e0 gauche/\u00e0 droite, freiner, pause, etc.)";
                case ID_INSTRUCT_TEXT_3:
                    // Each newline starts a new output line in separateText, so every key
                    // description begins on its own line even when the previous one is short.
                    return "DANS LE MENU\nTouche 5 ou touche de navigation centrale : valider la s\u00e9lection\nTouche 4 ou touche de navigation gauche: mouvement vers la gauche\nTouche 6 ou touche de navigation droite: mouvement vers la droite\nTouche 2 ou touche de navigation haut : mouvement vers le haut\nTouch 8 ou touche de navigation bas\u00a0: mouvement vers le bas, freiner dans le jeu\nTouche de fonction gauche : valider la s\u00e9lection, remettre le v\u00e9hicule sur la piste dans le jeu \nTouche de fonction droite: retour au menu";
                case ID_INSTRUCT_TEXT_4:
                    return "DANS LE JEU\nTouche 4 \u2013 touche de navigation gauche : tourner \u00e0 gauche\nTouche 6 \u2013 touche de navigation droite : tourner \u00e0 droite\nTouche 8 \u2013 touche de navigation bas : movement vers le bas dans le menu ; freine au jeu\nTouche de fonction gauche : retour \u00e0 la piste ; valider la s\u00e9lection dans le menu\nTouche de fonction droite/haut : pauser et reactiver le jeu ; retour dans le menu";
                case ID_INSTRUCT_TEXT_5:
                    // Three literals joined at compile time. The newline at the start of the
                    // second and third pieces gives each numbered menu item its own line in the
                    // output of separateText.
                    return "La description des icones du menu \n1. Jouer ou continuer le jeu - commencer un nouveau jeu ou continuer le dernier jeu \n2. Le score \u2013 le score atteint (les meilleurs temps)"
                            + "\n3. Instructions - but du jeu, les contr\u00f4les, la description des principales \u00e9l\u00e9ments du menu \n4. Param\u00e8tres \u2013 activer/d\u00e9sactiver le son et la vibration ; effacer les donn\u00e9es"
                            + "\n5. A propos - d\u00e9veloppeur du jeu, le titre du jeu et la version\n6. Quitter \u2013 sortie de l\u2019application";

                // Last French case. An ID not listed above reaches the Spanish test next, which
                // fails for this language setting.
                case ID_FINAL_LAP :
                    return "Dernier tour";
            }
        }

        // Spanish block with the same layout. Opening punctuation and accented letters are Unicode
        // escapes, and each one counts as a single char when widths are measured.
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
                    return "\u00a1CONSIGUE EL JUEGO!";
                case ID_MOREGAMES:
                    return "M\u00c1S JUEGOS ZENTO";
                case ID_INSTRUCTIONS:
                    return "INSTRUCCIONES";
                case ID_TOPSCORE:
                    return "M\u00c1X.PUNTOS";
                case ID_OPTIONS:
                    return "AJUSTES";
                case ID_QUIT:
                    return "FIN";
                case ID_BACK:
                    return "ATRAS";
                case ID_MUSIC:
                    return "M\u00daSICA";
                case ID_VIBRATIONS:
                    return "VIBRACI\u00d3N";
                case ID_CONFIRMATION:
                    return "\u00bfEST\u00c1 SEGURO?";
                case ID_RESUME:
                    return "CONTINUAR";
                case ID_RESTART:
                    return "RESTART";
                case ID_RETRY:
                    return "REVER";
                case ID_MENU:
                    return "MEN\u00da";
                case ID_CONTINUE:
                    return "CONTINUAR";
                case ID_INSTRUCT_TEXT_1:
                    return "Tu objetivo es ganar en todos los circuitos y ser el campe\u00f3n. S\u00e9 por lo menos el tercero en acabar la carrera y abre as\u00ed el siguiente circuito. Cuando elijas el coche entre los que est\u00e9n disponibles, considera su velocidad, aceleraci\u00f3n y la forma de conducci\u00f3n. Mejora tu coche durante el viaje, consiguiendo mejoras y reparando los da\u00f1os.";
                case ID_TRACK_LOCKED:
                    return "";
                case ID_BONUS_TRACK_LOCKED_1:
                    return "Recorrido de premio cerrado. \u00a1Tienes que conseguir ";
                case ID_BONUS_TRACK_LOCKED_2:
                    return " estrellas para abrir!";
                case ID_COMPLETE_1:
                    return "\u00a1Enhorabuena, campe\u00f3n! \u00a1Has ganado en todos los circuitos! \u00a1Ahora ve y saca todas las evaluaciones de tres estrellas!";
                case ID_COMPLETE_2:
                    return "\u00a1Enhorabuena, campe\u00f3n! \u00a1Has conseguido estrellas! \u00a1Genial!";
                case ID_YOU_WIN_1:
                    return "\u00a1Recorrido ";
                case ID_YOU_WIN_2:
                    return " abierto!";
                case ID_YOU_LOSE:
                    return "\u00a1Has fallado! \u00a1Prueba ahora!";
                case ID_REALLY_RESTART:
                    return "Reiniciar el juego \u2013 \u00bfest\u00e1s seguro?";
                case ID_REALLY_RESET:
                    return "\u00bfQuieres borrar tu perfil? Todos los datos se perder\u00e1n.";
                case ID_BONUS_CONTROL:
                    return "CONDUCCI\u00d3N";
                case ID_BONUS_SPEED:
                    return "VELOCIDAD";
                case ID_BONUS_ACC:
                    return "ACELERACI\u00d3N";
                case ID_BONUS_REPAIR:
                    return "REPARACI\u00d3N";
                case ID_TRACK:
                    return "Circuito";
                case ID_REALLY_QUIT:
                    return "\u00bfDe verdad quieres terminar el juego?";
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
                    return "Versi\u00f3n: ";
                case ID_NAME:
                    return "Nombre: ";
                case ID_RESTART_RACE:
                    return "Reanudar";
                case ID_ABORT_RACE:
                    return "Cancelar";
                case ID_MAIN_MENU:
                    return "Lista principal";
                case ID_INSTRUCT_TEXT_2:
                    return "Tocando, elige y confirma art\u00edculos mostrados en el men\u00fa y el juego.\nToca la pantalla para la acci\u00f3n requerida (gira a\u00a0la izquierda/derecha, freno, pausa, etc.).";
                case ID_INSTRUCT_TEXT_3:
                    // Three literals joined at compile time into one string. The non-breaking
                    // spaces after "a" keep that word together with the next one when separateText
                    // wraps the text.
                    return "EN EL MEN\u00da\n5 \u2013 Tecla central de navegaci\u00f3n: confirma la selecci\u00f3n en el men\u00fa\n4 \u2013 Tecla de navegaci\u00f3n a\u00a0la izquierda: movimiento en el men\u00fa hacia la izquierda"
                            + "\n6 \u2013 Tecla de navegaci\u00f3n a\u00a0la derecha: movimiento en el men\u00fa hacia la derecha\n2 \u2013 Tecla de navegaci\u00f3n arriba: movimiento en el men\u00fa hacia arriba"
                            + "\n8 \u2013 Tecla de navegaci\u00f3n abajo: movimiento en el men\u00fa hacia abajo \nTecla funcional izquierda: confirma/selecci\u00f3n en el men\u00fa\u00a0\nTecla funcional derecha: atr\u00e1s en el men\u00fa";
                case ID_INSTRUCT_TEXT_4:
                    // Each newline here starts a new output line, and within each line the text is
                    // wrapped at ordinary spaces only.
                    return "EN EL JUEGO\n4 \u2013 Tecla de navegaci\u00f3n a\u00a0la izquierda: movimiento en el men\u00fa hacia la izquierda; girar a\u00a0la izquierda en el juego\n6 \u2013 Tecla de navegaci\u00f3n a\u00a0la derecha: movimiento en el men\u00fa hacia la derecha; girar a\u00a0la derecha en el juego"
                            + "\n8 \u2013 Tecla de navegaci\u00f3n: movimiento en el men\u00fa hacia abajo; freno en el juego\nTecla funcional izquierda: regreso del coche al circuito en el juego; confirma/selecci\u00f3n en el men\u00fa"
                            + "\nTecla funcional derecha/Tecla funcional arriba: pausa y continuaci\u00f3n del juego; atr\u00e1s en el men\u00fa";
                case ID_INSTRUCT_TEXT_5:
                    return "Descripci\u00f3n de partidas en el men\u00fa\n1. Jugar o\u00a0continuar en el juego \u2013 empezar un juego nuevo o continuar en el juego suspendido\n2. Puntuaci\u00f3n alta \u2013 puntuaci\u00f3n conseguida (los mejores tiempos)"
                            + "\n3. Instrucciones \u2013 objetivo del juego, controles, descripci\u00f3n de las partidas principales\n4. Ajustes \u2013 encendido o\u00a0apagado del sonido; encendido o\u00a0apagado de las vibraciones; reset del juego"
                            + "\n5. Sobre el juego - autor del juego, nombre y versi\u00f3n del juego\n6. Fin \u2013 apagado de la aplicaci\u00f3n\u00a0";

                case ID_FINAL_LAP :
                    return "La \u00faltima ronda";
            }
        }

        // German block with the same layout. A match returns from the switch, and an unknown ID
        // falls through to the Turkish and Portuguese tests.
        if (iLanguage == LANG_DEUTSCH) {
            switch (iStrID) {
                case ID_LOADING:
                    return "LADEN...";
                case ID_SELECT:
                    return "W\u00c4HLEN";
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
                    return "MORE ZENTO GAMES";
                case ID_INSTRUCTIONS:
                    return "ANLEITUNG";
                case ID_TOPSCORE:
                    return "TOPSCORE";
                case ID_OPTIONS:
                    return "EINSTELLUNGEN";
                case ID_QUIT:
                    return "ENDE";
                case ID_BACK:
                    return "ZUR\u00dcCK";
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
                    return "MEN\u00dc";
                case ID_CONTINUE:
                    return "WEITER";
                case ID_INSTRUCT_TEXT_1:
                    return "Dein Ziel ist an allen Strecken gewinnen und ein Champion werden. Beende dass Rennen mindestens auf dem dritten Platz und \u00f6ffne so die n\u00e4chste Strecke. Nimm die Schnelligkeit, Beschleunigung und die Steuerung bei der Auswahl der Wagen in Frage. Verbessere den Wagen wehrend der Fahrt beim Verbesserungen Klauben und achte auf die Besch\u00e4digung. ";
                case ID_TRACK_LOCKED:
                    return "";
                case ID_BONUS_TRACK_LOCKED_1:
                    return "Bonusstrecke geschlossen. Du musst ";
                case ID_BONUS_TRACK_LOCKED_2:
                    return " Sterne bekommen um sie \u00f6ffnen zu k\u00f6nnen!";
                case ID_COMPLETE_1:
                    return "Gratuliere Champion! Du hast alle Rennen gewonnen! Jetzt gehe und hohle dir alle drei Sternen Wertungen!";
                case ID_COMPLETE_2:
                    return "Gratuliere Champion! Du hast alle Sterne! Erstaunlich!";
                case ID_YOU_WIN_1:
                    return "Strecke ";
                case ID_YOU_WIN_2:
                    return " ge\u00f6ffnet!";
                case ID_YOU_LOSE:
                    return "Versuche es noch mal!";
                case ID_REALLY_RESTART:
                    return "Bist du sicher, dass du das Spiel neu starten willst?";
                case ID_REALLY_RESET:
                    return "Bist du sicher, dass du das Spiel r\u00fccksetzen Willst?";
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
                    return "\u00dcber";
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
                    return "Hauptmen\u00fc";
                case ID_INSTRUCT_TEXT_2:
                    return "Wehle und best\u00e4tige deine Wahl im Men\u00fc und im Spiel bei angezeigten Item antippen. Tippe den Bildschirm f\u00fcr gew\u00fcnschte Aktivit\u00e4t (nach links/rechts ab biegen, bremsen, Pause usw.).";
                case ID_INSTRUCT_TEXT_3:
                    return "IM MEN\u00dc\n5 - Central Navigationstaste: best\u00e4tige deine Auswahl im Men\u00fc\n4 - Linke Navigationstaste: Bewegung nach links im Men\u00fc\n6 - Rechte Navigationstaste: Bewegung nach rechts im Men\u00fc\n2 - Obere Navigationstaste: Bewegung nach oben im Men\u00fc\n8 - Untere Navigationstaste: Bewegung nach unten im Men\u00fc\nLinke Funktionstaste: Best\u00e4tigung - Auswahl deiner Wahl im Men\u00fc\nRechte Funktionstaste: Zur\u00fcck im Men\u00fc";
                case ID_INSTRUCT_TEXT_4:
                    return "IM SPIEL\n4/ Linke Navigationstaste: Bewegung nach links im Men\u00fc; Nach links abbiegen\n6/ Rechte Navigationstaste: Bewegung nach rechts im Men\u00fc; Nach rechts abbiegen\n8/Untere Navigationstaste: Bewegung nach unten im Men\u00fc; Bremse im Spiel\nLinke Funktionstaste: R\u00fcckkehr des Wagens im Spiel; Best\u00e4tigung/Auswahl deiner Wahl im Men\u00fc"
                            + "\nRechte Funktionstaste/Obere Funktionstaste: Pause und fortsetzen im Spiel; Zur\u00fcck im Men\u00fc";
                case ID_INSTRUCT_TEXT_5:
                    // The trailing non-breaking space is not a separator for separateText, so it
                    // stays attached to the last word of the final line.
                    return "Men\u00fc Items Beschreibung\n1. Spiel oder im Spiel Fortsetzen \u2013 ein neues Spiel beginnen oder im fr\u00fcher gespeichertem Spiel fortsetzen\n2. Ergebnisse \u2013 erreichte Ergebnisse (Bestzeiten)"
                            + "\n3. Instruktionen \u2013 Ziel des Spiels, Steuerung, Men\u00fcitems Beschreibung\n4. Einstellungen \u2013 Ton an/aus; Vibration an/aus; Das Spiel r\u00fccksetzen"
                            + "\n5. \u00dcber das Spiel - Autor des Spiels, Spieltitel und Version\n6. Ende \u2013 Applikation ausschalten\u00a0";

                case ID_FINAL_LAP :
                    return "Schlussrunde";
            }
        }

        // Turkish block with the same layout. Letters outside Latin-1, such as dotless i and s
        // with cedilla, are Unicode escapes, and each is still measured as one char.
        if (iLanguage == LANG_TUR) {
            switch (iStrID) {
                case ID_LOADING:
                    return "Y\u00fckleme...";
                case ID_SELECT:
                    return "Se\u00e7mek";
                case ID_YES:
                    return "Evet";
                case ID_NO:
                    return "Hay\u0131r";
                case ID_ON:
                    return "S\u00cc";
                case ID_OFF:
                    return "NO";
                case ID_ENABLE_SOUNDS:
                    return "Sesleri etkinle\u015ftirin?";
                case ID_PLAY:
                    return "Oynamak";
                case ID_FREETRIAL:
                    return "\u00dccretsiz deneme";
                case ID_GETTHEGAME:
                    return "Oyunu al\u0131n";
                case ID_MOREGAMES:
                    return "DAHA ZENTO OYUNLAR";
                case ID_INSTRUCTIONS:
                    return "Talimatlar";
                case ID_TOPSCORE:
                    return "en iyi skoru";
                case ID_OPTIONS:
                    return "Se\u00e7enekler";
                case ID_QUIT:
                    return "\u00e7\u0131kmak";
                case ID_BACK:
                    return "geri";
                case ID_MUSIC:
                    return "M\u00fczik";
                case ID_VIBRATIONS:
                    return "Titre\u015fimler";
                case ID_CONFIRMATION:
                    return "Emin misiniz?";
                case ID_RESUME:
                    return "\u00f6zge\u00e7mi\u015f";
                case ID_RESTART:
                    return "Yeniden";
                case ID_RETRY:
                    return "Tekrar dene";
                case ID_MENU:
                    return "Men\u00fc";
                case ID_CONTINUE:
                    return "Devam etmek";
                case ID_INSTRUCT_TEXT_1:
                    return "Senin hedefin kazanmak ve b\u00fct\u00fcn pistlerde \u015fampiyon olmak. Yar\u0131\u015f\u0131 en az\u0131ndan \u00fc\u00e7\u00fcnc\u00fc bitir ve bu \u015fekilde di\u011fer pistleri a\u00e7. Mevcut olan arabalar\u0131 se\u00e7erken h\u0131z\u0131na, h\u0131zlanmas\u0131na ve s\u00fcrmesine bak. S\u00fcr\u00fc\u015f esnas\u0131nda araban\u0131 yenileme puanlar\u0131n\u0131 toplayarak yenile ve araban\u0131n hasar gormemesine dikkat et.";
                case ID_TRACK_LOCKED:
                    return "";
                case ID_BONUS_TRACK_LOCKED_1:
                    return "Bonus pisti kiliti. A\u00e7man i\u00e7in ";
                case ID_BONUS_TRACK_LOCKED_2:
                    return " y\u0131ld\u0131zlar kazanman gerek!";
                case ID_COMPLETE_1:
                    return "Tebrikler \u015fampiyon! B\u00fct\u00fcn pistlerde kazand\u0131n ! \u015eimdi git ve \u00fc\u00e7 y\u0131ld\u0131zl\u0131 de\u011ferlendirmeleri kazan!";
                case ID_COMPLETE_2:
                    return "Tebrikler \u015fampiyon! Y\u0131ld\u0131zlar\u0131 kazand\u0131n! \u0130nanilmaz!";
                case ID_YOU_WIN_1:
                    return "Pist ";
                case ID_YOU_WIN_2:
                    return " a\u00e7\u0131ld\u0131!";
                case ID_YOU_LOSE:
                    return "Kaybettin! Tekrar dene!";
                case ID_REALLY_RESTART:
                    return "Oyunu yeniden ba\u015flat- eminmisin?";
                case ID_REALLY_RESET:
                    return "Profilini silmek mi istiyorsun? B\u00fct\u00fcn bilgiler kaybolacakt\u0131r !";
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
                    return "Ger\u00e7ekten oyunu bitirmek mi istiyorsun?";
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
                    return "Yar\u0131\u015f\u0131 yeniden";
                case ID_ABORT_RACE:
                    return "Yar\u0131\u015f\u0131 iptal et";
                case ID_MAIN_MENU:
                    return "Ana men\u00fc";
                case ID_INSTRUCT_TEXT_2:
                    return "Kontroller :\nSe\u00e7ilen \u00f6\u011feyi se\u00e7mek i\u00e7in dokunun.\nIstenen etkinlik i\u00e7in dokunmatik ekrana dokun (sola/sa\u011fa sap, f\u0131ren, duraklama ve benzeri.)";
                case ID_INSTRUCT_TEXT_3:
                    // Two literals joined at compile time. The text before the first newline forms
                    // its own line, a heading above the key list.
                    return "Kontroller :\nMEN\u00dcDE\n5 \u2013 Sentrel navigasyon tu\u015fu : men\u00fcde se\u00e7imi belirle\n4 \u2013 Sol navigasyon tu\u015fu : men\u00fcde sola do\u011fru ilerleme\n6 - Sa\u011f navigasyon tu\u015fu: men\u00fcde sa\u011fa do\u011fru ilerleme"
                            + "\n2 - Yukar\u0131ya do\u011fru navigasyon tu\u015fu: men\u00fcde yukar\u0131 do\u011fru ilerleme\n8 \u2013 A\u015fag\u0131ya do\u011fru navigasyon tu\u015fu: men\u00fcde a\u015fa\u011f\u0131ya do\u011fru ilerleme\nSol fonksyon tu\u015fu: men\u00fcyu se\u00e7/belirle\nSa\u011f fonksyon tu\u015fu: men\u00fcde geri";
                case ID_INSTRUCT_TEXT_4:
                    return "OYUNDA\n4 \u2013 Sol navigasyon tu\u015fu: men\u00fcde sola do\u011fru ilerleme; sola sapma\n6 \u2013 Sa\u011f navigasyon tu\u015fu: men\u00fcde sa\u011fa do\u011fru ilerleme; sa\u011fa sapma"
                            + "\n8 \u2013 A\u015fag\u0131ya do\u011fru navigasyon tu\u015fu: men\u00fcde a\u015fa\u011f\u0131ya do\u011fru ilerleme; oyunda f\u0131ren\nSol fonksyon tu\u015fu: pistte araban\u0131n geri d\u00f6n\u00fc\u015f\u00fc\nSa\u011f fonksyon tu\u015fu / Yukar\u0131ya do\u011fru fonksyon tu\u015fu : duraklama ve oyuna devam etme, men\u00fcde geri";
                case ID_INSTRUCT_TEXT_5:
                    return "Men\u00fcdeki \u00f6\u011felerin a\u00e7\u0131klamas\u0131 \n1. Oyunda oynamak veya devam etmek- yeni oyunu ba\u015flatmak veya \u00f6nceden durdurulmu\u015f oyunda devam etmek"
                            + "\n2. Y\u00fcksek puan- elde edilen puan (en iyi zaman) \n3. Talimatlar \u2013 oyun g\u00f6revi, kullanma, ana men\u00fc \u00f6\u011felerinin a\u00e7\u0131klamas\u0131\n4. Ayarlar-  sesi kapama veya a\u00e7ma, titre\u015fimi kapama veya a\u00e7ma, oyun yenileme"
                            + "\n5. Oyun hakk\u0131nda- oyun yazar\u0131, oyunun ismi ve versyonu\n6.\u00e7\u0131kmak - Uygulamadan \u00e7\u0131kmak\u00a0";

                case ID_FINAL_LAP :
                    return "Son tur";
            }
        }

        // Portuguese block, the last language tested. An ID missing from its switch goes straight
        // to the "NAN" fallback.
        if (iLanguage == LANG_PORTUGUES) {
            switch (iStrID) {
                case ID_LOADING:
                    return "A CARREGAR...";
                case ID_SELECT:
                    return "SELECIONAR";
                case ID_YES:
                    return "SIM";
                case ID_NO:
                    return "N\u00c3O";
                case ID_ON:
                    return "SIM";
                case ID_OFF:
                    return "N\u00c3O";
                case ID_ENABLE_SOUNDS:
                    return "LIGAR SONS?";
                case ID_PLAY:
                    return "JOGA";
                case ID_FREETRIAL:
                    return "PROVA GR\u00c1TIS";
                case ID_GETTHEGAME:
                    return "FAZER UPGRADE";
                case ID_MOREGAMES:
                    return "MORE ZENTO GAMES";
                case ID_INSTRUCTIONS:
                    return "INSTRU\u00c7\u00d5ES";
                case ID_TOPSCORE:
                    return "TOP ESCORE";
                case ID_OPTIONS:
                    return "DEFINI\u00c7\u00d5ES";
                case ID_QUIT:
                    return "FIM";
                case ID_BACK:
                    return "VOLTAR";
                case ID_MUSIC:
                    return "M\u00daSICA";
                case ID_VIBRATIONS:
                    return "VIBRA\u00c7\u00d5ES";
                case ID_CONFIRMATION:
                    return "VOC\u00ca TEM CERTEZA?";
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
                case ID_INSTRUCT_TEXT_1:
                    return "O seu objetivo \u00e9 ganhar em todas as pistas e tornar-se o campe\u00e3o. Conclua a corrida pelo menos em terceiro lugar, e assim desbloqueie a pr\u00f3xima pista. Ao escolher dos ve\u00edculos dispon\u00edveis considere a sua acelera\u00e7\u00e3o, velocidade e dire\u00e7\u00e3o. Melhore o seu carro durante a corrida coletando os melhoramentos e fique atento \u00e0 avaria.  ";
                case ID_TRACK_LOCKED:
                    return "";
                case ID_BONUS_TRACK_LOCKED_1:
                    return "Pista de b\u00f3nus fechada. Voc\u00ea tem que obter ";
                case ID_BONUS_TRACK_LOCKED_2:
                    return " estrelas para desbloquear!";
                case ID_COMPLETE_1:
                    return "Parab\u00e9ns, campe\u00e3o! Ganhou em todas as pistas! Agora v\u00e1 e ganhe todas as avalia\u00e7\u00f5es de tr\u00eas estrelas!";
                case ID_COMPLETE_2:
                    return "Parab\u00e9ns, campe\u00e3o! Ganhou as estrelas! \u00d3timo!";
                case ID_YOU_WIN_1:
                    return "Pista ";
                case ID_YOU_WIN_2:
                    return " desbloqueada!";
                case ID_YOU_LOSE:
                    return "Falhou! Tente outra vez!";
                case ID_REALLY_RESTART:
                    return "Reiniciar o jogo - tem certeza?";
                case ID_REALLY_RESET:
                    return "Quer apagar o seu perfil? Todos os dados ser\u00e3o perdidos!";
                case ID_BONUS_CONTROL:
                    return "CONDU\u00c7\u00c3O";
                case ID_BONUS_SPEED:
                    return "VELOCIDADE";
                case ID_BONUS_ACC:
                    return "ACELERA\u00c7\u00c3O";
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
                    return "B\u00f4nus";
                case ID_RESET_GAME:
                    return "Redefinir jogo";
                case ID_VERSION:
                    return "Vers\u00e3o: ";
                case ID_NAME:
                    return "Nome: ";
                case ID_RESTART_RACE:
                    return "Reiniciar corrida";
                case ID_ABORT_RACE:
                    return "Cancelar corrida";
                case ID_MAIN_MENU:
                    return "Menu principa";
                case ID_INSTRUCT_TEXT_2:
                    return "Controle\nToque para selecionar e confirmar os itens exibidos no menu e no jogo.\nToque a tela para a atividade pretendida (virar \u00e0 esquerda/direita, freio, pausa, etc.).";
                case ID_INSTRUCT_TEXT_3:
                    // Three literals joined at compile time. The newline at the start of the
                    // second and third pieces continues the key list on new lines.
                    return "Controle\nNO MENU\n5 - Tecla de navega\u00e7\u00e3o central: confirmar a sele\u00e7\u00e3o no menu\n4 - Tecla de navega\u00e7\u00e3o \u00e0 esquerda: movimento no menu para a esquerda\n6 - Tecla de navega\u00e7\u00e3o \u00e0 direita: movimento no menu para a direita"
                            + "\n2 - Tecla de navega\u00e7\u00e3o em cima: movimento no menu para cima\n8 - Tecla de navega\u00e7\u00e3o abaixo: movimento no menu para baixo\nTecla de fun\u00e7\u00e3o \u00e0 esquerda: confirmar/selecionar no menu\u00a0"
                            + "\nTecla de fun\u00e7\u00e3o \u00e0 direita: sair do menu; voltar no menu";
                case ID_INSTRUCT_TEXT_4:
                    return "NO JOGO\n4 - Tecla de navega\u00e7\u00e3o \u00e0 esquerda: movimento no menu para a esquerda; virar \u00e0 esquerda no jogo\n6 - Tecla de navega\u00e7\u00e3o \u00e0 direita: movimento no menu para a direita; virar \u00e0 direita no jogo"
                            + "\n8 - Tecla de navega\u00e7\u00e3o abaixo: movimento para baixo no menu; freio no jogo\nTecla de fun\u00e7\u00e3o \u00e0 esquerda: recolocar o carro \u00e0 pista no jogo; confirmar/selecionar no menu"
                            + "\nTecla de fun\u00e7\u00e3o \u00e0 direita/tecla de fun\u00e7\u00e3o em cima: pausar e continuar o jogo, voltar no menu";
                case ID_INSTRUCT_TEXT_5:
                    return "Descri\u00e7\u00e3o dos itens do menu\n1. Jogar ou continuar a jogar - come\u00e7ar de novo ou continuar o jogo anteriormente suspenso\n2. Pontua\u00e7\u00e3o M\u00e1xima - pontua\u00e7\u00e3o obtida (melhores tempos)"
                            + "\n3. Instru\u00e7\u00f5es - objetivo do jogo, controle, descri\u00e7\u00e3o dos itens principais do menu\n4. Defini\u00e7\u00f5es - ligar ou desligar som; ligar ou desligar vibra\u00e7\u00f5es; redefinir o jogo"
                            + "\n5. Sobre o jogo - o autor do jogo, nome e vers\u00e3o do jogo\n6. Fim - desligar aplica\u00e7\u00e3o\u00a0";

                case ID_FINAL_LAP :
                    return "\u00daltima rodada";
            }
        }
        // Reached when iLanguage matches no LANG_ constant or when the matching block has no case
        // for iStrID. Returning a visible marker means callers that measure, wrap or concatenate
        // the result get a real string and never null.
        return "NAN";
    }

    /**
     * Width of a whole string in the font's units, the same units that separateText compares with
     * iWidth. A caller can use it to check whether a string needs wrapping at all.
     */
    public final static int getTextWidth(String sText) {
        return pBitmapFont.getTextWidth(sText);
    }

    /**
     * Measures iLength chars of acText starting at iOffset without building a String, which lets
     * separateText test each candidate line in place. Example: a line that starts at index 6 and
     * meets a space at index 8 is measured with offset 6 and length 2.
     */
    public final static int getCharsWidth(char[] acText, int iOffset, int iLength) {
        return pBitmapFont.getCharsWidth(acText, iOffset, iLength);
    }

    /**
     * Height of one text line, taken from the same font object that is used for widths and
     * drawing.
     */
    public final static int getFontHeight() {
        return pBitmapFont.getHeight();
    }

    /**
     * Draws sText with the shared bitmap font at the given position, with no wrapping. For text
     * wider than the area, draw each line returned by separateText with its own call.
     */
    public static void drawTextAtPos(Graphics pGraphics, int iPosX, int iPosY, String sText) {
        pBitmapFont.drawTextAtPos(pGraphics, iPosX, iPosY, sText);
    }


    /**
     * Splits strText into lines whose measured width is below iWidth and returns them as Strings
     * in a Vector. It scans for ' ' and '\n', and at each one it measures the text from the
     * current line start up to that separator. A newline that fits ends the line, and a space that
     * fits becomes the latest break point. A separator that does not fit ends the line at the
     * saved break point, or, if there is none, emits the whole word even though it is too wide.
     * Separators used as break points are dropped from the output. A null strText throws
     * NullPointerException at toCharArray, and an empty one gives an empty Vector.
     */
    public final static Vector separateText(String strText, int iWidth) {
        char acText[] = strText.toCharArray();
        // Raw Vector whose elements are all Strings, so callers cast each element back to String.
        Vector vecResult = new Vector();
        int iLen = acText.length;
        // Index of the first char of the line being built. Each emitted line moves it past the
        // separator that ended that line.
        int iStartIndex = 0;
        // Index of the last space at which the current line still fit. A value not past the line
        // start means no such break point has been found yet, and the overflow branch below treats
        // that as a single over-long word.
        int iLastOkIndex = 0;
        // Example, assuming every char measures 1 and iWidth is 8, on "aa bb cc dd". The spaces at
        // 2 and 5 fit (widths 2 and 5) and move iLastOkIndex to 5. The space at 8 measures 8,
        // which is not below 8, so "aa bb" is emitted, i steps back to 7 and the line restarts at
        // 6. The space at 8 is then seen again with width 2 and saved as the break point. After
        // the loop, the tail "cc dd" measures 5 and becomes the second line.
        for (int i = 0; i < iLen; i++) {
            if (acText[i] == ' ' || acText[i] == '\n') {
                // The comparison is strict, so a line exactly iWidth wide counts as too wide. The
                // measured slice stops just before the separator, so the separator's own width is
                // not included.
                if (getCharsWidth(acText, iStartIndex, i - iStartIndex) < iWidth) {
                    if (acText[i] == '\n') {
                        // Example with the same widths, on "ab\ncd": the newline at 2 fits, so
                        // "ab" is emitted without the newline, and the next line begins at "cd",
                        // which the tail step emits.
                        vecResult.addElement(new String(acText, iStartIndex, i - iStartIndex));
                        iStartIndex = i + 1;
                        iLastOkIndex = iStartIndex;
                    } else {
                        // The break point is only remembered here, not emitted. The line keeps
                        // growing until a later separator overflows or the text ends.
                        iLastOkIndex = i;
                    }
                } else {
                    if (iLastOkIndex > iStartIndex) {
                        // The emitted line ends just before the saved space. The next line starts
                        // just after that space.
                        vecResult.addElement(new String(acText, iStartIndex, iLastOkIndex - iStartIndex));
                        // Stepping back makes the loop see the overflowing separator again against
                        // the new, shorter line. A newline's forced break is then applied too,
                        // instead of being lost.
                        i--;
                        // Starting one past the saved space leaves that space out of both lines.
                        iStartIndex = iLastOkIndex + 1;
                        // Resets the break point to the new line start, so the next test starts
                        // fresh for the new line.
                        iLastOkIndex = iStartIndex;
                    } else {
                        // single word is too long
                        vecResult.addElement(new String(acText, iStartIndex, i - iStartIndex));
                        // Skips the separator that ended the word. Example with iWidth 8: in
                        // "abcdefghij k" the first separator is at 10 and there is no earlier
                        // break point, so "abcdefghij" is emitted whole even though it measures
                        // 10. "k" then follows as the tail. The same branch catches a word that
                        // still overflows after a break, because iLastOkIndex then equals
                        // iStartIndex.
                        iStartIndex = i + 1;
                        iLastOkIndex = iStartIndex;
                    }
                }
            }
        }
        // The tail follows the last separator the loop handled, or it is the whole text if there
        // was none, so the loop never measured it in full.
        if (iStartIndex < iLen) {
            // The remaining tail is measured as one piece. If it fits, or has no break point, it
            // becomes the last line unchanged.
            if (iLastOkIndex <= iStartIndex || getCharsWidth(acText, iStartIndex, acText.length - iStartIndex) < iWidth) {
                vecResult.addElement(new String(acText, iStartIndex, iLen - iStartIndex));
            } else // at least two rows
            {
                // The first of the two rows ends just before the last saved space.
                vecResult.addElement(new String(acText, iStartIndex, iLastOkIndex - iStartIndex));
                // The second row starts after that space and runs to the end of the text. It is
                // added without another width check.
                vecResult.addElement(new String(acText, iLastOkIndex + 1, acText.length - iLastOkIndex - 1));
            }
        }


        // Drops the local reference to the char copy before asking the VM for a collection.
        // System.gc only requests one, and the returned Strings do not share the array, because
        // String(char[], int, int) copies the chars.
        acText = null;
        System.gc();
        return vecResult;
    }
}
