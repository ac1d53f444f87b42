/*
 * Runs one round-based card table between the player and a computer opponent: it holds the money,
 * stakes, hands and animation state, draws them, and reacts to keys. Drawing goes through
 * paintGame and input through handleKey, and both branch on the static gameState. handleKey makes
 * most state changes, but paintGame makes a few itself: the opponent's move after its thinking
 * delay, the showdown result and the start of the next hand. Animation counters such as dealStep,
 * coinRowFrame, showTicks, winTicks and popTicks advance once per paint call, so animation speed
 * follows how often the table is painted. Each hand is a row of cardAssets picked by layoutIndex
 * and handRows, and card faces load lazily into cardImages.
 */
import com.nokia.mid.ui.DirectUtils;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TeenPattiGame {

    /**
     * Created in initialize. It drives the layout and hand choice, the coin slot and frame for
     * each bet, the win message and every opponent decision.
     */
    public Random random;

    public int screenWidth;
    public int screenHeight;
    /**
     * Set to 2 in initialize. Face positions add index*cardOffset and then subtract 0, 2 and 4,
     * which cancel with 2. For example, the third card sits at cardX[9] + 2*2 - 4 = cardX[9], so
     * all three faces sit exactly on their cardX entries.
     */
    public int cardOffset;

    // Index into cardAssets for the current deal
    public int layoutIndex = 0;

    // Bet panel values: first shown option, current bet, balance, pot, last confirmed bet
    public int betOption1;
    /**
     * Raises are only accepted while currentBet is below 990 and below balance. Lowering only
     * happens while it differs from lastBet, so in steps of 10 it cannot drop under the stake it
     * started from.
     */
    public int currentBet;
    /**
     * Starts at 90. startNewHand takes 10 from it, each placed bet and each show takes its amount,
     * and a won hand adds the whole pot.
     */
    public int balance;
    /**
     * Reset to 20 for each hand; every bet and show from either side adds to it, and the winner's
     * share is the whole value.
     */
    public int pot;
    /**
     * The stake to match. The bet panel starts from it, the option panel forces FOLD when balance
     * is below it, and a SHOW costs exactly this much.
     */
    public int lastBet;

    // Highlight box position on the bet panel
    public int highlightX = 91;
    /**
     * highlightX takes only 91, 115 or 139 (the three bet boxes, 24 px apart); highlightY stays at
     * 150.
     */
    public int highlightY = 150;

    /**
     * Kept at betOption1 + 10 and betOption1 + 20 whenever the bet panel amounts change, so the
     * panel always shows three consecutive steps of 10.
     */
    public int betOption2 = 20;
    public int betOption3 = 30;
    /**
     * Shown in the intro message; initialize sets it to 1 and startNewHand raises it for each hand
     * that continues.
     */
    public int dealNumber = 0;

    // Coin slot and coin frame chosen for the last bet
    public int pickedSlot = -1;
    /**
     * Both take a random value when a coin is placed: the slot from 0-10 and the frame from 0-2 of
     * the coin sheet.
     */
    public int pickedFrame = -1;

    // Option panel position
    public int optPanelX = 190;
    public int optPanelY = 134;

    // Selected option: 0 = BET, 1 = FOLD, 2 = SHOW
    public int selectedOption = 0;

    /**
     * lastTickMillis starts at 0, so the first updateTimer call sees a huge gap and counts one
     * second at once if the timer is active.
     */
    public long lastTickMillis = 0L;
    public long nowMillis = 0L;

    // Selected bet option on the bet panel (0-2)
    public int selectedBetBox = 0;

    // Turn countdown in seconds
    public int turnTimer = 60;

    // Current game state
    public static int gameState;

    // Coin frame per coin slot
    public int[] chipFrames = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};

    // True while the opponent's cards are shown
    public boolean showingCards;
    // True while the player's cards are shown
    public boolean cardsVisible;
    // True while the option panel is shown
    public boolean optionsVisible;
    /**
     * Turned on when the player places a bet and off by startNewHand; paintChips only runs while
     * it is set.
     */
    public boolean chipsVisible = false;

    // Per-slot flags for coins placed in the pot
    public boolean[] chipPlaced;

    // True while the turn timer runs
    public boolean timerActive = false;

    // Card faces (52 cards)
    public Image[] cardImages;
    public Image cardBackImage;
    public Image backgroundImg;
    // Coins sprite sheet (3 frames horizontal)
    public Image coinsImage;
    public Image avatarImg;
    public Image opponentImg;
    public Image cashBackImg;
    public Image cashMoneyImg;
    public Image cashGoldImg;
    public Image deckImg;
    // Card flip sprite sheet (3 frames horizontal)
    public Image cardOpenImg;
    public Image currentStakeImg;
    public Image stakeHighlightImg;
    public Image potImg;
    public Image loseImg;
    public Image winImg;
    public Image winLoseBgImg;
    public Image winLoseLineImg;
    public Image optionSectionImg;
    public Image darrowImg;
    public Image larrowImg;
    public Image darrow2Img;
    public Image larrow2Img;
    public Image betOptionImg;
    public Image betSelectImg;
    public Image betSelectHighlightImg;
    public Image thinkingImg;
    public Image thinkingSymImg;

    // Message popup images
    public Image[] popImages;

    /**
     * Indexed by selectedOption; paintOptions shows only the selected name.
     */
    public String[] optionNames = {"BET", "FOLD", "SHOW"};

    // Coin slot positions (11 slots)
    public int[] chipX = {68, 77, 92, 102, 106, 119, 128, 143, 153, 168, 157};
    public int[] chipY = {166, 146, 166, 147, 159, 166, 146, 166, 147, 166, 159};

    // Card image indices: per layout, 17 hands of 3 cards
    public int[][][] cardAssets = {

        // Layout 0
        {{48, 40, 35}, {43, 50, 24}, {41, 46, 25},
            {32, 42, 27}, {45, 31, 21}, {36, 29, 20},
            {33, 30, 12}, {37, 26, 6}, {28, 22, 4},
            {51, 49, 38}, {47, 39, 44}, {19, 17, 34},
            {14, 3, 0}, {5, 2, 1}, {13, 18, 23},
            {15, 11, 7}, {9, 8, 10}},

        // Layout 1
        {{48, 44, 35}, {43, 49, 28}, {45, 39, 24},
            {36, 33, 20}, {40, 22, 8}, {51, 12, 5},
            {46, 15, 6}, {37, 11, 3}, {29, 9, 0},
            {31, 7, 2}, {19, 4, 1}, {23, 26, 27},
            {34, 13, 14}, {50, 47, 41}, {42, 38, 32},
            {30, 25, 21}, {18, 17, 16}},

        // Layout 2
        {{48, 41, 34}, {47, 40, 33}, {43, 38, 28},
            {32, 31, 12}, {30, 13, 8}, {21, 15, 6},
            {19, 4, 9}, {16, 11, 0}, {2, 5, 17},
            {14, 7, 1}, {44, 51, 49}, {25, 27, 39},
            {23, 24, 20}, {3, 50, 45}, {37, 42, 46},
            {29, 36, 35}, {18, 22, 26}},

        // Layout 3
        {{49, 40, 37}, {44, 42, 28}, {51, 35, 26},
            {39, 34, 20}, {48, 30, 6}, {38, 29, 1},
            {25, 22, 3}, {45, 7, 0}, {24, 5, 2},
            {33, 32, 21}, {47, 18, 17}, {41, 19, 16},
            {46, 43, 36}, {31, 27, 23}, {12, 11, 4},
            {15, 14, 13}, {10, 9, 8}},

        // Layout 4
        {{49, 40, 37}, {46, 43, 33}, {41, 39, 31},
            {45, 35, 23}, {32, 29, 19}, {51, 47, 36},
            {50, 48, 42}, {30, 26, 24}, {27, 22, 21},
            {18, 17, 14}, {15, 13, 9}, {8, 7, 4},
            {38, 34, 28}, {25, 20, 16}, {12, 5, 11},
            {10, 6, 1}, {3, 2, 0}}};

    // Hand indices into cardAssets: [0] player, [1] opponent
    public int[] handRows = {-1, -1};

    // Frames the opponent has been thinking
    public int thinkingTicks;

    // Bet panel position
    int betPanelX = 180;
    int betPanelY = 152;
    int betTextY = 157;

    // Thinking indicator animation
    public int thinkingFrame = 0;
    public int thinkingStep = 0;

    // Last stake set by the opponent
    public int opponentStake = 10;

    // Bet count for highlighting
    public static int betCountHighlight;

    // Card flip frame (0-2)
    public int cardOpenFrame = 0;

    // Card deal animation counters
    public int dealStep = 0;
    public int dealFrame = 0;

    // Coin row animation counters
    public int coinRowFrame = 0;
    public int coinRowStep = 0;

    // Card positions for the dealing animation
    public int[] cardX = {50, 63, 78, 62, 91, 110, 66, 97, 126, 143};
    public int[] cardY = {135, 124, 108, 158, 174, 185, 142, 133, 108, 159, 172, 185, 142, 138, 130, 108, 159, 166, 171,
            185};

    // Coin row position
    public int coinStartX = 44;
    public int coinY = 294;

    // Opponent card reveal counters
    public int showTicks = 0;
    public int showStep = 0;

    // Stake flash animation
    public int stakeTicks = 0;
    public boolean stakeAnimating = false;

    // Which win message to show (0-2)
    public int winMessageIndex = 0;
    public String messageLine1;
    public String messageLine2;

    // Message popup animation
    public int popTicks = 0;
    public int popFrame = 0;

    // Win/lose popup animation
    public int winTicks = 0;
    public int winAnimFrame = 0;

    // Win/lose popup position
    public int winX = 22;
    public int winY = 127;

    // True while a popup animation is still running
    public boolean popupActive = false;

    // Win/lose line animation
    public int lineX = winX + 6;
    public int lineY = winY + 4;

    // True once the opponent's cards have been revealed at the showdown
    public boolean showdownReveal = false;

    /**
     * Amount shown in the opponent-bet message; opponentRaise sets it to the matched or raised
     * amount.
     */
    public int opponentBet = 0;

    // Blocks the option selection until the deal animation ends
    public boolean introShown = false;

    // Initializes game and loads images
    public TeenPattiGame(int width, int height) {

        screenWidth = width;
        screenHeight = height;

        // initialize sets gameState to 13 and picks both hands before any image exists. The card
        // faces themselves load later, in paintHandCards.
        initialize();
        loadImages();

    }

    // Resets all game state to defaults
    public void initialize() {
        cardOffset = 2;
        balance = 90;
        layoutIndex = 0;
        dealNumber = 1;
        turnTimer = 60;
        cardsVisible = false;
        optPanelX = 190;
        optPanelY = 134;
        selectedOption = 0;
        pickedSlot = -1;
        pot = 20;
        currentBet = 10;
        lastBet = 10;
        showingCards = false;
        optionsVisible = false;
        // The bet panel's first box starts at the stake, so the three shown amounts are 10, 20 and
        // 30.
        betOption1 = lastBet;
        highlightX = 91;
        highlightY = 150;
        timerActive = false;
        random = new Random();
        selectedBetBox = 0;
        // With 10 this stays below 980, so paintBetPanel uses its normal amounts.
        betCountHighlight = lastBet;
        layoutIndex = random.nextInt(4);
        pickHandCards(16);
        chipsVisible = false;
        cardImages = new Image[52];
        popImages = new Image[3];
        chipPlaced = new boolean[11];
        gameState = 13;
        for (int i = 0; i < 52; i++) {
            cardImages[i] = null;
        }
        for (int i = 0; i < 11; i++) {
            chipPlaced[i] = false;
        }
        for (int i = 0; i < 3; i++) {
            popImages[i] = null;
        }
    }

    // Loads all game images
    public void loadImages() {
        try {
            if (cardBackImage == null) {
                cardBackImage = Image.createImage("/cards/ccard.png");
            }
            if (backgroundImg == null) {
                backgroundImg = Image.createImage("/ingame/bg.png");
            }
            if (coinsImage == null) {
                coinsImage = Image.createImage("/ingame/coins.png");
            }
            if (avatarImg == null) {
                avatarImg = Image.createImage("/ingame/player.png");
            }
            if (opponentImg == null) {
                opponentImg = Image.createImage("/ingame/opponent.png");
            }
            if (optionSectionImg == null) {
                optionSectionImg = Image.createImage("/ingame/optionsection.png");
            }
            if (darrowImg == null) {
                darrowImg = Image.createImage("/ingame/darrow.png");
            }
            if (larrowImg == null) {
                larrowImg = Image.createImage("/ingame/larrow.png");
            }
            if (darrow2Img == null) {
                darrow2Img = Image.createImage("/ingame/darrow2.png");
            }
            if (larrow2Img == null) {
                larrow2Img = Image.createImage("/ingame/larrow2.png");
            }
            if (betOptionImg == null) {
                betOptionImg = Image.createImage("/ingame/betoption.png");
            }
            if (betSelectImg == null) {
                betSelectImg = Image.createImage("/ingame/betselect.png");
            }
            if (deckImg == null) {
                deckImg = Image.createImage("/ingame/taash.png");
            }
            if (betSelectHighlightImg == null) {
                betSelectHighlightImg = Image.createImage("/ingame/betselecthighlight.png");
            }
            if (cashBackImg == null) {
                cashBackImg = Image.createImage("/ingame/Cash Back.png");
            }
            if (cashMoneyImg == null) {
                cashMoneyImg = Image.createImage("/ingame/CashMoneyicon.png");
            }
            if (cashGoldImg == null) {
                cashGoldImg = Image.createImage("/ingame/Cash_Gold.png");
            }
            if (cardOpenImg == null) {
                cardOpenImg = Image.createImage("/ingame/cardopen.png");
            }
            if (currentStakeImg == null) {
                currentStakeImg = Image.createImage("/ingame/Current-Stake_1.png");
            }
            if (stakeHighlightImg == null) {
                stakeHighlightImg = Image.createImage("/ingame/Current-Stake_2.png");
            }
            if (potImg == null) {
                potImg = Image.createImage("/ingame/POT.png");
            }
            if (loseImg == null) {
                loseImg = Image.createImage("/ingame/Losepopup.png");
            }
            if (winImg == null) {
                winImg = Image.createImage("/ingame/Winpopup.png");
            }
            if (winLoseBgImg == null) {
                winLoseBgImg = Image.createImage("/ingame/LoseWinBg.png");
            }
            if (winLoseLineImg == null) {
                winLoseLineImg = Image.createImage("/ingame/WinLoseLine.png");
            }
            if (thinkingImg == null) {
                thinkingImg = Image.createImage("/ingame/Thinking.png");
            }
            if (thinkingSymImg == null) {
                thinkingSymImg = Image.createImage("/ingame/ThinkingSymbol.png");
            }
            // Loads pop0.png, pop1.png and pop2.png into the matching popImages slot; popImages
            // must already exist.
            for (int i = 0; i < 3; i++) {
                if (popImages[i] == null) {
                    popImages[i] = Image.createImage("/ingame/pop" + i + ".png");
                }
            }
        } catch (Exception e) {
            System.out.println(" Exception in loadimages " + e);
        }
    }

    // Draws one horizontal frame of a sprite sheet; frame selects the slice
    public void drawClippedImage(Graphics cgfx, Image imgObj, int x, int y, int width, int height, int frame,
            boolean unusedFlag) {
        try {
            DirectUtils.getDirectGraphics(cgfx);
            if (imgObj != null) {
                cgfx.setClip(x, y, width, height + 2);
                cgfx.drawImage(imgObj, x - frame * width, y, 0);
                cgfx.setClip(0, 0, screenWidth, screenHeight);
            }
        } catch (Exception e) {
        }
    }

    // Randomly picks 2 distinct hand indices in the range 0-15
    public void pickHandCards(int cardCount) {
        for (int i = 0; i < handRows.length; i++) {
            boolean unique = false;
            while (!unique) {
                handRows[i] = (random.nextInt() % 16);
                if (handRows[i] < 0) {
                    handRows[i] = -handRows[i];
                }
                unique = true;
                for (int j = 0; j < i; j++) {
                    if (handRows[i] == handRows[j]) {
                        unique = false;
                        break;
                    }
                }
            }
        }
    }

    // Counts the turn timer down while it runs; at zero the hand is lost
    public void updateTimer() {
        // Called from paintGame each frame except in state 7, so the lose popup freezes the shown
        // time.
        nowMillis = System.currentTimeMillis();
        // Integer division means the countdown only advances once at least 1000 ms have passed
        // since the last tick, e.g. 999 ms gives 0 and does not tick, 1000 ms gives 1 and does.
        if ((nowMillis - lastTickMillis) / 1000L > 0L) {
            if (timerActive) {
                turnTimer--;
            }
            // This runs whether or not the timer is active, so a paused timer does not save up
            // missed seconds for later.
            lastTickMillis = System.currentTimeMillis();
        }
        // The zero check runs even while paused. On timeout the timer is set back to 60 and
        // stopped before the state becomes 7, the lost-hand popup.
        if (turnTimer <= 0) {
            turnTimer = 60;
            timerActive = false;
            System.out.println(" 2222222 ");
            gameState = 7;
        }
    }

    // Main render dispatcher: draws the table, then the elements of the current state
    public void paintGame(Graphics cgfx) {
        try {
            // Draw background
            drawClippedImage(cgfx, backgroundImg, 0, 0, backgroundImg.getWidth(), backgroundImg.getHeight(), 0, false);
            // Draw avatars
            drawClippedImage(cgfx, avatarImg, 76, 217, avatarImg.getWidth(), avatarImg.getHeight(), 0, false);
            drawClippedImage(cgfx, opponentImg, 77, 29, opponentImg.getWidth(), opponentImg.getHeight(), 0, false);
            // Draw deck
            drawClippedImage(cgfx, deckImg, 35, 146, deckImg.getWidth(), deckImg.getHeight(), 0, false);
            // Draw HUD
            drawClippedImage(cgfx, currentStakeImg, 0, 0, currentStakeImg.getWidth(), currentStakeImg.getHeight(), 0, false);
            // The pot panel is right-aligned by subtracting its own width from screenWidth.
            drawClippedImage(cgfx, potImg, screenWidth - potImg.getWidth(), 0, potImg.getWidth(), potImg.getHeight(), 0, false);
            // Draw pot text
            TextRenderer.drawText(cgfx, "" + pot, 190, 16, 17, 0);
            // Draw stake text
            TextRenderer.drawText(cgfx, "" + lastBet, 49, 31, 17, 0);
            // Draw timer
            if (gameState != 7) {
                // Runs before the timer text is drawn, so the shown value already includes this
                // frame's tick.
                updateTimer();
            }
            TextRenderer.drawText(cgfx, "" + turnTimer, 214, 298, 17, 1);
            // Draw player's cards
            if (cardsVisible) {
                paintHandCards(cgfx);
            }
            // Draw coins
            if (chipsVisible) {
                paintChips(cgfx);
            }
            // Draw option panel
            if ((optionsVisible || timerActive) && gameState != 3) {
                paintOptions(cgfx);
            }
            // Draw stake flash animation
            if (stakeAnimating) {
                paintStakeFlash(cgfx);
            }
            switch (gameState) {
                case 1:
                    // The bet panel is drawn after the option panel, so it slides over it.
                    paintBetPanel(cgfx);
                    break;
                case 2:
                    // Counts frames while the opponent is thinking. On frame 41 the counters are
                    // cleared so the next turn's bubble animation starts over.
                    thinkingTicks++;
                    paintThinking(cgfx);
                    if (thinkingTicks > 40) {
                        thinkingTicks = 0;
                        thinkingFrame = 0;
                        thinkingStep = 0;
                        opponentTurn();
                    }
                    break;
                case 3:
                    // Each state shows its own message type: 3 fold confirm (5), 4 player show
                    // (3), 6 win (8), 7 lose (7), 8 player bet (1), 9 opponent bet (2), 10
                    // opponent fold (6), 11 opponent show (4), 13 intro (0).
                    paintMessage(cgfx, 5);
                    break;
                case 4:
                    paintMessage(cgfx, 3);
                    break;
                case 5:
                    // State 5 is entered after a show message is acknowledged, and the reveal only
                    // plays when a show set showingCards.
                    if (showingCards) {
                        paintShowdown(cgfx);
                    }
                    break;
                case 6:
                    if (showdownReveal && showingCards) {
                        // After a showdown the opponent's three faces stay drawn under the win
                        // popup, at the same positions paintShowdown used.
                        drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[1]][0]], cardX[2] + 0 * cardOffset, cardY[2], cardImages[cardAssets[layoutIndex][handRows[1]][0]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[1]][0]].getHeight(), 0, false);
                        drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[1]][1]], cardX[5] + 1 * cardOffset - 2, cardY[8], cardImages[cardAssets[layoutIndex][handRows[1]][1]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[1]][1]].getHeight(), 0, false);
                        drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[1]][2]], cardX[9] + 2 * cardOffset - 4, cardY[15], cardImages[cardAssets[layoutIndex][handRows[1]][2]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[1]][2]].getHeight(), 0, false);
                    }
                    paintMessage(cgfx, 8);
                    break;
                case 7:
                    // Same face redraw under the lose popup. showdownReveal and showingCards
                    // together decide whether they show.
                    if (showdownReveal && showingCards) {
                        drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[1]][0]], cardX[2] + 0 * cardOffset, cardY[2], cardImages[cardAssets[layoutIndex][handRows[1]][0]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[1]][0]].getHeight(), 0, false);
                        drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[1]][1]], cardX[5] + 1 * cardOffset - 2, cardY[8], cardImages[cardAssets[layoutIndex][handRows[1]][1]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[1]][1]].getHeight(), 0, false);
                        drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[1]][2]], cardX[9] + 2 * cardOffset - 4, cardY[15], cardImages[cardAssets[layoutIndex][handRows[1]][2]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[1]][2]].getHeight(), 0, false);
                    }
                    paintMessage(cgfx, 7);
                    break;
                case 8:
                    paintMessage(cgfx, 1);
                    break;
                case 9:
                    paintMessage(cgfx, 2);
                    break;
                case 10:
                    paintMessage(cgfx, 6);
                    break;
                case 11:
                    paintMessage(cgfx, 4);
                    break;
                case 12:
                    // startNewHand ends in state 13 or leaves the game, so this branch runs for a
                    // single frame.
                    startNewHand();
                    break;
                case 13:
                    paintMessage(cgfx, 0);
                    break;
                case 14:
                    break;
                case 15:
                    // The opponent's faces are drawn once more, and resolveShowdown then moves to
                    // 6 or 7 within the same frame.
                    drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[1]][0]], cardX[2] + 0 * cardOffset, cardY[2], cardImages[cardAssets[layoutIndex][handRows[1]][0]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[1]][0]].getHeight(), 0, false);
                    drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[1]][1]], cardX[5] + 1 * cardOffset - 2, cardY[8], cardImages[cardAssets[layoutIndex][handRows[1]][1]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[1]][1]].getHeight(), 0, false);
                    drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[1]][2]], cardX[9] + 2 * cardOffset - 4, cardY[15], cardImages[cardAssets[layoutIndex][handRows[1]][2]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[1]][2]].getHeight(), 0, false);
                    resolveShowdown();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            System.out.println(" exception in  drawTeenPatti..." + e);
        }
    }

    // Opponent's thought bubble: grows over the first frames, then the symbol blinks
    public void paintThinking(Graphics cgfx) {
        thinkingFrame++;
        switch (thinkingFrame) {
            case 0:
                drawClippedImage(cgfx, thinkingImg, 117, 26, thinkingImg.getWidth() / 3, thinkingImg.getHeight(), 0, false);
                break;
            case 1:
                drawClippedImage(cgfx, thinkingImg, 117, 26, thinkingImg.getWidth() / 3, thinkingImg.getHeight(), 0, false);
                drawClippedImage(cgfx, thinkingImg, 123, 17, thinkingImg.getWidth() / 3, thinkingImg.getHeight(), 1, false);
                break;
            case 2:
                drawClippedImage(cgfx, thinkingImg, 117, 26, thinkingImg.getWidth() / 3, thinkingImg.getHeight(), 0, false);
                drawClippedImage(cgfx, thinkingImg, 123, 17, thinkingImg.getWidth() / 3, thinkingImg.getHeight(), 1, false);
                drawClippedImage(cgfx, thinkingImg, 127, 0, thinkingImg.getWidth() / 3, thinkingImg.getHeight(), 2, false);
                drawClippedImage(cgfx, thinkingSymImg, 137, 9, thinkingSymImg.getWidth(), thinkingSymImg.getHeight(), 0, false);
                break;
            case 3:
                drawClippedImage(cgfx, thinkingImg, 117, 26, thinkingImg.getWidth() / 3, thinkingImg.getHeight(), 0, false);
                drawClippedImage(cgfx, thinkingImg, 123, 17, thinkingImg.getWidth() / 3, thinkingImg.getHeight(), 1, false);
                drawClippedImage(cgfx, thinkingImg, 127, 0, thinkingImg.getWidth() / 3, thinkingImg.getHeight(), 2, false);
                break;
            case 4:
                drawClippedImage(cgfx, thinkingImg, 117, 26, thinkingImg.getWidth() / 3, thinkingImg.getHeight(), 0, false);
                drawClippedImage(cgfx, thinkingImg, 123, 17, thinkingImg.getWidth() / 3, thinkingImg.getHeight(), 1, false);
                drawClippedImage(cgfx, thinkingImg, 127, 0, thinkingImg.getWidth() / 3, thinkingImg.getHeight(), 2, false);
                drawClippedImage(cgfx, thinkingSymImg, 137, 9, thinkingSymImg.getWidth(), thinkingSymImg.getHeight(), 0, false);
                break;
            case 5:
                drawClippedImage(cgfx, thinkingImg, 117, 26, thinkingImg.getWidth() / 3, thinkingImg.getHeight(), 0, false);
                drawClippedImage(cgfx, thinkingImg, 123, 17, thinkingImg.getWidth() / 3, thinkingImg.getHeight(), 1, false);
                drawClippedImage(cgfx, thinkingImg, 127, 0, thinkingImg.getWidth() / 3, thinkingImg.getHeight(), 2, false);
                break;
            default:
                // All 3 bubbles, symbol on alternate frames
                drawClippedImage(cgfx, thinkingImg, 117, 26, thinkingImg.getWidth() / 3, thinkingImg.getHeight(), 0, false);
                drawClippedImage(cgfx, thinkingImg, 123, 17, thinkingImg.getWidth() / 3, thinkingImg.getHeight(), 1, false);
                drawClippedImage(cgfx, thinkingImg, 127, 0, thinkingImg.getWidth() / 3, thinkingImg.getHeight(), 2, false);
                if (thinkingFrame % 2 == 0) {
                    drawClippedImage(cgfx, thinkingSymImg, 137, 9, thinkingSymImg.getWidth(), thinkingSymImg.getHeight(), 0, false);
                }
                break;

        }
    }

    // Bet panel slides in from x=180 to x=90, then shows 3 bet amounts with a highlight box
    public void paintBetPanel(Graphics cgfx) {
        // Clipping at x 190 hides the part of the panel still to the right while it slides. The
        // clip is not restored here.
        cgfx.setClip(0, 0, 190, screenHeight);
        cgfx.drawImage(betOptionImg, betPanelX, betPanelY, 20);
        // 18 frames of 5 px bring the panel from 180 to 90. The amounts only appear on frames
        // where it sits exactly at 90.
        if (betPanelX > 90) {
            betPanelX -= 5;
        }
        if (betPanelX == 90) {

            int bt1 = betOption1, bt2 = betOption2, bt3 = betOption3;
            if (betCountHighlight < 980) {
                System.out.println(" BET_COUNTER " + betOption1);
                System.out.println(" bt2 " + betOption2);
                System.out.println(" bt3 " + betOption3);
            } else if (betCountHighlight == 980) {
                bt1 = 970;
                bt2 = 980;
                bt3 = 990;
            } else if (betCountHighlight == 990) {
                highlightX = 139;
                selectedBetBox = 2;
                bt1 = 970;
                bt2 = 980;
                bt3 = 990;
            }
            // Draw highlight box
            cgfx.drawImage(betSelectHighlightImg, highlightX, highlightY + 1, 20);

            // The selected amount is drawn one pixel higher
            if (selectedBetBox == 0) {
                TextRenderer.drawText(cgfx, "" + bt1, 101, betTextY - 1, 17, 0);
                TextRenderer.drawText(cgfx, "" + bt2, 125, betTextY, 17, 0);
                TextRenderer.drawText(cgfx, "" + bt3, 148, betTextY, 17, 0);
            } else if (selectedBetBox == 1) {
                TextRenderer.drawText(cgfx, "" + bt1, 101, betTextY, 17, 0);
                TextRenderer.drawText(cgfx, "" + bt2, 125, betTextY - 1, 17, 0);
                TextRenderer.drawText(cgfx, "" + bt3, 148, betTextY, 17, 0);
            } else if (selectedBetBox == 2) {
                TextRenderer.drawText(cgfx, "" + bt1, 101, betTextY, 17, 0);
                TextRenderer.drawText(cgfx, "" + bt2, 125, betTextY, 17, 0);
                TextRenderer.drawText(cgfx, "" + bt3, 148, betTextY - 1, 17, 0);
            }

        }

    }

    // Option panel: BET/FOLD/SHOW; if balance < lastBet only FOLD is offered
    public void paintOptions(Graphics cgfx) {
        // The panel image is drawn first, so the option name and arrows land on top of it.
        drawClippedImage(cgfx, optionSectionImg, optPanelX, optPanelY, optionSectionImg.getWidth(), optionSectionImg.getHeight(), 0, false);
        // Force FOLD if balance too low for call
        if (balance < lastBet) {
            // Forcing the selection here means the select key in handleKey acts as FOLD even if
            // BET or SHOW was chosen before.
            selectedOption = 1;
            TextRenderer.drawText(cgfx, optionNames[1], 218, 158, 17, 0);
        } else {
            // The arrows below are skipped in the forced-FOLD case, so the player sees that
            // nothing else can be picked.
            TextRenderer.drawText(cgfx, optionNames[selectedOption], 218, 158, 17, 0);
        }
        // Draw the arrows toward the options that can still be reached
        if (balance >= lastBet) {
            if (selectedOption == 0) {
                // Arrow below only
                drawClippedImage(cgfx, darrow2Img, optPanelX + 18, optPanelY + 40, optionSectionImg.getWidth(), optionSectionImg.getHeight(), 0, false);
            } else if (selectedOption == 1) {
                // Arrows above and below
                drawClippedImage(cgfx, darrowImg, optPanelX + 18, optPanelY + 5, optionSectionImg.getWidth(), optionSectionImg.getHeight(), 0, false);
                drawClippedImage(cgfx, darrow2Img, optPanelX + 18, optPanelY + 40, optionSectionImg.getWidth(), optionSectionImg.getHeight(), 0, false);
            } else if (selectedOption == 2) {
                // Arrow above only
                drawClippedImage(cgfx, darrowImg, optPanelX + 18, optPanelY + 5, optionSectionImg.getWidth(), optionSectionImg.getHeight(), 0, false);
            }
        }
    }

    // Loads the card faces of both hands, then draws the dealing animation
    public void paintHandCards(Graphics cgfx) {
        try {
            for (int i = 0; i < 3; i++) {
                if (cardImages[cardAssets[layoutIndex][handRows[0]][i]] == null) {
                    cardImages[cardAssets[layoutIndex][handRows[0]][i]] = Image.createImage("/cards/" + cardAssets[layoutIndex][handRows[0]][i] + ".png");
                }
                if (cardImages[cardAssets[layoutIndex][handRows[1]][i]] == null) {
                    cardImages[cardAssets[layoutIndex][handRows[1]][i]] = Image.createImage("/cards/" + cardAssets[layoutIndex][handRows[1]][i] + ".png");
                }
            }
            paintDealing(cgfx);
        } catch (Exception e) {
            System.out.println("Exception in createcards " + e);
        }
    }

    // Dealing animation: steps 0-19 deal the backs, steps 20-25 flip the player's cards,
    // afterwards the coin row is drawn
    public void paintDealing(Graphics cgfx) {
        dealFrame = dealStep;
        dealStep++;
        switch (dealFrame) {
            case 0:
                // The first three steps move one card from the deck at (cardX[0],cardY[0]) up
                // toward the opponent's first position.
                cgfx.drawImage(cardBackImage, cardX[0], cardY[0], 20);
                break;
            case 1:
                cgfx.drawImage(cardBackImage, cardX[1], cardY[1], 20);
                break;
            case 2:
                cgfx.drawImage(cardBackImage, cardX[2], cardY[2], 20);
                break;
            case 3:
                cgfx.drawImage(cardBackImage, cardX[0], cardY[3], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[2], 20);
                break;
            case 4:
                cgfx.drawImage(cardBackImage, cardX[1], cardY[4], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[2], 20);
                break;
            case 5:
                cgfx.drawImage(cardBackImage, cardX[2], cardY[5], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[2], 20);
                break;
            case 6:
                cgfx.drawImage(cardBackImage, cardX[2], cardY[5], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[2], 20);
                cgfx.drawImage(cardBackImage, cardX[3], cardY[6], 20);
                break;
            case 7:
                cgfx.drawImage(cardBackImage, cardX[2], cardY[5], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[2], 20);
                cgfx.drawImage(cardBackImage, cardX[4], cardY[7], 20);
                break;
            case 8:
                cgfx.drawImage(cardBackImage, cardX[2], cardY[5], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[2], 20);
                cgfx.drawImage(cardBackImage, cardX[5], cardY[8], 20);
                break;
            case 9:
                cgfx.drawImage(cardBackImage, cardX[5], cardY[8], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[5], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[2], 20);
                cgfx.drawImage(cardBackImage, cardX[3], cardY[9], 20);
                break;
            case 10:
                cgfx.drawImage(cardBackImage, cardX[5], cardY[8], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[5], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[2], 20);
                cgfx.drawImage(cardBackImage, cardX[4], cardY[10], 20);
                break;
            case 11:
                cgfx.drawImage(cardBackImage, cardX[5], cardY[8], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[5], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[2], 20);
                cgfx.drawImage(cardBackImage, cardX[5], cardY[11], 20);
                break;
            case 12:
                cgfx.drawImage(cardBackImage, cardX[5], cardY[11], 20);
                cgfx.drawImage(cardBackImage, cardX[5], cardY[8], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[5], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[2], 20);
                cgfx.drawImage(cardBackImage, cardX[6], cardY[12], 20);
                break;
            case 13:
                cgfx.drawImage(cardBackImage, cardX[5], cardY[11], 20);
                cgfx.drawImage(cardBackImage, cardX[5], cardY[8], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[5], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[2], 20);
                cgfx.drawImage(cardBackImage, cardX[7], cardY[13], 20);
                break;
            case 14:
                cgfx.drawImage(cardBackImage, cardX[5], cardY[11], 20);
                cgfx.drawImage(cardBackImage, cardX[5], cardY[8], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[5], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[2], 20);
                cgfx.drawImage(cardBackImage, cardX[8], cardY[14], 20);
                break;
            case 15:
                cgfx.drawImage(cardBackImage, cardX[5], cardY[11], 20);
                cgfx.drawImage(cardBackImage, cardX[5], cardY[8], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[5], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[2], 20);
                cgfx.drawImage(cardBackImage, cardX[9], cardY[15], 20);
                break;
            case 16:
                cgfx.drawImage(cardBackImage, cardX[9], cardY[15], 20);
                cgfx.drawImage(cardBackImage, cardX[5], cardY[11], 20);
                cgfx.drawImage(cardBackImage, cardX[5], cardY[8], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[5], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[2], 20);
                cgfx.drawImage(cardBackImage, cardX[6], cardY[16], 20);
                break;
            case 17:
                cgfx.drawImage(cardBackImage, cardX[9], cardY[15], 20);
                cgfx.drawImage(cardBackImage, cardX[5], cardY[11], 20);
                cgfx.drawImage(cardBackImage, cardX[5], cardY[8], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[5], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[2], 20);
                cgfx.drawImage(cardBackImage, cardX[7], cardY[17], 20);
                break;
            case 18:
                cgfx.drawImage(cardBackImage, cardX[9], cardY[15], 20);
                cgfx.drawImage(cardBackImage, cardX[5], cardY[11], 20);
                cgfx.drawImage(cardBackImage, cardX[5], cardY[8], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[5], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[2], 20);
                cgfx.drawImage(cardBackImage, cardX[8], cardY[18], 20);
                break;
            case 19:
                cgfx.drawImage(cardBackImage, cardX[9], cardY[15], 20);
                cgfx.drawImage(cardBackImage, cardX[5], cardY[11], 20);
                cgfx.drawImage(cardBackImage, cardX[5], cardY[8], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[5], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[2], 20);
                cgfx.drawImage(cardBackImage, cardX[9], cardY[19], 20);
                break;
            case 20:
                cgfx.drawImage(cardBackImage, cardX[9], cardY[19], 20);
                cgfx.drawImage(cardBackImage, cardX[9], cardY[15], 20);
                cgfx.drawImage(cardBackImage, cardX[5], cardY[8], 20);
                cgfx.drawImage(cardBackImage, cardX[5], cardY[11], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[2], 20);
                // Inline version of drawClippedImage's slicing: the clip is one third of the flip
                // sheet wide, and the sheet shifts left by cardOpenFrame thirds. Afterwards a
                // fixed 240x320 clip is restored.
                cgfx.setClip(cardX[2], cardY[5], cardOpenImg.getWidth() / 3, cardOpenImg.getHeight());
                cgfx.drawImage(cardOpenImg, cardX[2] - cardOpenFrame * cardOpenImg.getWidth() / 3, cardY[5], 0);
                cgfx.setClip(0, 0, 240, 320);
                cardOpenFrame++;
                if (cardOpenFrame > 2) {
                    cardOpenFrame = 2;
                }
                break;
            case 21:
                cgfx.drawImage(cardBackImage, cardX[9], cardY[19], 20);
                cgfx.drawImage(cardBackImage, cardX[9], cardY[15], 20);
                cgfx.drawImage(cardBackImage, cardX[5], cardY[8], 20);
                cgfx.drawImage(cardBackImage, cardX[5], cardY[11], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[2], 20);
                // From here the player's first card shows its face. The back at cardY[5] is no
                // longer drawn.
                drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[0]][0]], cardX[2] + 0 * cardOffset, cardY[5], cardImages[cardAssets[layoutIndex][handRows[0]][0]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[0]][0]].getHeight(), 0, false);
                cardOpenFrame = 0;
                break;
            case 22:
                cgfx.drawImage(cardBackImage, cardX[9], cardY[19], 20);
                cgfx.drawImage(cardBackImage, cardX[9], cardY[15], 20);
                cgfx.drawImage(cardBackImage, cardX[5], cardY[8], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[2], 20);
                drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[0]][0]], cardX[2] + 0 * cardOffset, cardY[5], cardImages[cardAssets[layoutIndex][handRows[0]][0]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[0]][0]].getHeight(), 0, false);
                cgfx.setClip(cardX[5], cardY[11], cardOpenImg.getWidth() / 3, cardOpenImg.getHeight());
                cgfx.drawImage(cardOpenImg, cardX[5] - cardOpenFrame * cardOpenImg.getWidth() / 3, cardY[11], 0);
                cgfx.setClip(0, 0, 240, 320);
                cardOpenFrame++;
                if (cardOpenFrame > 2) {
                    cardOpenFrame = 2;
                }
                break;
            case 23:
                cgfx.drawImage(cardBackImage, cardX[9], cardY[19], 20);
                cgfx.drawImage(cardBackImage, cardX[9], cardY[15], 20);
                cgfx.drawImage(cardBackImage, cardX[5], cardY[8], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[2], 20);
                drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[0]][0]], cardX[2] + 0 * cardOffset, cardY[5], cardImages[cardAssets[layoutIndex][handRows[0]][0]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[0]][0]].getHeight(), 0, false);
                drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[0]][1]], cardX[5] + 1 * cardOffset - 2, cardY[11], cardImages[cardAssets[layoutIndex][handRows[0]][1]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[0]][1]].getHeight(), 0, false);
                cardOpenFrame = 0;
                break;
            case 24:
                // The player's third back at cardY[19] is dropped here because the flip at that
                // position replaces it.
                cgfx.drawImage(cardBackImage, cardX[9], cardY[15], 20);
                cgfx.drawImage(cardBackImage, cardX[5], cardY[8], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[2], 20);
                drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[0]][0]], cardX[2] + 0 * cardOffset, cardY[5], cardImages[cardAssets[layoutIndex][handRows[0]][0]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[0]][0]].getHeight(), 0, false);
                drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[0]][1]], cardX[5] + 1 * cardOffset - 2, cardY[11], cardImages[cardAssets[layoutIndex][handRows[0]][1]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[0]][1]].getHeight(), 0, false);
                cgfx.setClip(cardX[9], cardY[19], cardOpenImg.getWidth() / 3, cardOpenImg.getHeight());
                cgfx.drawImage(cardOpenImg, cardX[9] - cardOpenFrame * cardOpenImg.getWidth() / 3, cardY[19], 0);
                cgfx.setClip(0, 0, 240, 320);
                cardOpenFrame++;
                if (cardOpenFrame > 2) {
                    cardOpenFrame = 2;
                }
                break;
            case 25:
                cgfx.drawImage(cardBackImage, cardX[9], cardY[15], 20);
                cgfx.drawImage(cardBackImage, cardX[5], cardY[8], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[2], 20);
                drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[0]][0]], cardX[2] + 0 * cardOffset, cardY[5], cardImages[cardAssets[layoutIndex][handRows[0]][0]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[0]][0]].getHeight(), 0, false);
                drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[0]][1]], cardX[5] + 1 * cardOffset - 2, cardY[11], cardImages[cardAssets[layoutIndex][handRows[0]][1]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[0]][1]].getHeight(), 0, false);
                drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[0]][2]], cardX[9] + 2 * cardOffset - 4, cardY[19], cardImages[cardAssets[layoutIndex][handRows[0]][2]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[0]][2]].getHeight(), 0, false);
                cardOpenFrame = 0;

                break;
            default:
                cgfx.drawImage(cardBackImage, cardX[9], cardY[15], 20);
                cgfx.drawImage(cardBackImage, cardX[5], cardY[8], 20);
                cgfx.drawImage(cardBackImage, cardX[2], cardY[2], 20);
                drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[0]][0]], cardX[2] + 0 * cardOffset, cardY[5], cardImages[cardAssets[layoutIndex][handRows[0]][0]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[0]][0]].getHeight(), 0, false);
                drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[0]][1]], cardX[5] + 1 * cardOffset - 2, cardY[11], cardImages[cardAssets[layoutIndex][handRows[0]][1]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[0]][1]].getHeight(), 0, false);
                drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[0]][2]], cardX[9] + 2 * cardOffset - 4, cardY[19], cardImages[cardAssets[layoutIndex][handRows[0]][2]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[0]][2]].getHeight(), 0, false);

                // Once the cards are dealt, every later frame redraws the faces and hands over to
                // the coin row.
                paintCashCounter(cgfx);

                break;


        }
    }

    // Player's cards plus the coin row, which grows one coin per frame;
    // the turn timer starts at step 7, the balance text shows afterwards
    public void paintCashCounter(Graphics cgfx) {
        // These repeat the faces paintDealing's default case just drew, so the coin row frame is
        // complete on its own.
        drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[0]][0]], cardX[2] + 0 * cardOffset, cardY[5], cardImages[cardAssets[layoutIndex][handRows[0]][0]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[0]][0]].getHeight(), 0, false);
        drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[0]][1]], cardX[5] + 1 * cardOffset - 2, cardY[11], cardImages[cardAssets[layoutIndex][handRows[0]][1]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[0]][1]].getHeight(), 0, false);
        drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[0]][2]], cardX[9] + 2 * cardOffset - 4, cardY[19], cardImages[cardAssets[layoutIndex][handRows[0]][2]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[0]][2]].getHeight(), 0, false);
        // coinRowStep holds this frame's step; the row grows one coin per frame, with the gold coin
        // always at its end.
        coinRowStep = coinRowFrame;
        coinRowFrame++;
        cgfx.setClip(0, 0, screenWidth, screenHeight);
        switch (coinRowStep) {
            case 0:
                // Step 0 shows only the money icon, 10 px from the left edge and bottom-aligned to
                // the screen.
                cgfx.drawImage(cashMoneyImg, 10, screenHeight - cashMoneyImg.getHeight(), 20);
                break;
            case 1:
                cgfx.drawImage(cashBackImg, coinStartX, coinY, 20);
                cgfx.drawImage(cashGoldImg, coinStartX + cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashMoneyImg, 10, screenHeight - cashMoneyImg.getHeight(), 20);
                break;
            case 2:
                cgfx.drawImage(cashBackImg, coinStartX, coinY, 20);
                cgfx.drawImage(cashBackImg, coinStartX + cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashGoldImg, coinStartX + 2 * cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashMoneyImg, 10, screenHeight - cashMoneyImg.getHeight(), 20);

                break;
            case 3:
                cgfx.drawImage(cashBackImg, coinStartX, coinY, 20);
                cgfx.drawImage(cashBackImg, coinStartX + cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashBackImg, coinStartX + 2 * cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashGoldImg, coinStartX + 3 * cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashMoneyImg, 10, screenHeight - cashMoneyImg.getHeight(), 20);

                break;
            case 4:
                cgfx.drawImage(cashBackImg, coinStartX, coinY, 20);
                cgfx.drawImage(cashBackImg, coinStartX + cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashBackImg, coinStartX + 2 * cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashBackImg, coinStartX + 3 * cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashGoldImg, coinStartX + 4 * cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashMoneyImg, 10, screenHeight - cashMoneyImg.getHeight(), 20);

                break;
            case 5:
                cgfx.drawImage(cashBackImg, coinStartX, coinY, 20);
                cgfx.drawImage(cashBackImg, coinStartX + cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashBackImg, coinStartX + 2 * cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashBackImg, coinStartX + 3 * cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashBackImg, coinStartX + 4 * cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashGoldImg, coinStartX + 5 * cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashMoneyImg, 10, screenHeight - cashMoneyImg.getHeight(), 20);

                break;
            case 6:
                cgfx.drawImage(cashBackImg, coinStartX, coinY, 20);
                cgfx.drawImage(cashBackImg, coinStartX + cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashBackImg, coinStartX + 2 * cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashBackImg, coinStartX + 3 * cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashBackImg, coinStartX + 4 * cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashBackImg, coinStartX + 5 * cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashGoldImg, coinStartX + 6 * cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashMoneyImg, 10, screenHeight - cashMoneyImg.getHeight(), 20);
                break;
            case 7:
                cgfx.drawImage(cashBackImg, coinStartX, coinY, 20);
                cgfx.drawImage(cashBackImg, coinStartX + cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashBackImg, coinStartX + 2 * cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashBackImg, coinStartX + 3 * cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashBackImg, coinStartX + 4 * cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashBackImg, coinStartX + 5 * cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashGoldImg, coinStartX + 6 * cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashMoneyImg, 10, screenHeight - cashMoneyImg.getHeight(), 20);
                // The turn timer starts here, so the player's 60 seconds begin once the row has
                // reached full length.
                timerActive = true;

                break;
            default:
                cgfx.drawImage(cashBackImg, coinStartX, coinY, 20);
                cgfx.drawImage(cashBackImg, coinStartX + cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashBackImg, coinStartX + 2 * cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashBackImg, coinStartX + 3 * cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashBackImg, coinStartX + 4 * cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashBackImg, coinStartX + 5 * cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashGoldImg, coinStartX + 6 * cashBackImg.getWidth(), coinY, 20);
                cgfx.drawImage(cashMoneyImg, 10, screenHeight - cashMoneyImg.getHeight(), 20);
                // The balance text appears only after the row animation. Clearing introShown here,
                // every frame from then on, unlocks the option select key.
                TextRenderer.drawText(cgfx, "My Amt.: " + balance + " Rs.", 60, screenHeight - 22, 20, 0);
                introShown = false;
                break;
        }
        cgfx.setClip(0, 0, screenWidth, screenHeight);
    }

    // Draws the coins placed in the pot, each with its own coin frame
    public void paintChips(Graphics cgfx) {
        for (int i = 0; i < 11; i++) {
            if (chipPlaced[i]) {
                drawClippedImage(cgfx, coinsImage, chipX[i], chipY[i], coinsImage.getWidth() / 3, coinsImage.getHeight(), chipFrames[i], false);
            }
        }
    }

    // Flips the opponent's 3 cards one by one (3 ticks per step), then moves to state 15
    public void paintShowdown(Graphics cgfx) {
        showStep = showTicks / 3;
        showTicks++;
        if (showingCards) {
            switch (showStep) {
                case 0:
                    cgfx.drawImage(cardBackImage, cardX[9], cardY[15], 20);
                    cgfx.drawImage(cardBackImage, cardX[5], cardY[8], 20);
                    cgfx.drawImage(cardBackImage, cardX[2], cardY[2], 20);
                    break;
                case 1:
                    cgfx.drawImage(cardBackImage, cardX[9], cardY[15], 20);
                    cgfx.drawImage(cardBackImage, cardX[5], cardY[8], 20);
                    // This flip lasts three frames, so cardOpenFrame walks through slices 0, 1 and
                    // 2. For example, ticks 3, 4 and 5 draw slices 0, 1 and 2.
                    cgfx.setClip(cardX[2], cardY[2], cardOpenImg.getWidth() / 3, cardOpenImg.getHeight());
                    cgfx.drawImage(cardOpenImg, cardX[2] - cardOpenFrame * cardOpenImg.getWidth() / 3, cardY[2], 0);
                    cgfx.setClip(0, 0, 240, 320);
                    cardOpenFrame++;
                    if (cardOpenFrame > 2) {
                        cardOpenFrame = 2;
                    }

                    break;
                case 2:
                    cgfx.drawImage(cardBackImage, cardX[9], cardY[15], 20);
                    cgfx.drawImage(cardBackImage, cardX[5], cardY[8], 20);
                    drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[1]][0]], cardX[2] + 0 * cardOffset, cardY[2], cardImages[cardAssets[layoutIndex][handRows[1]][0]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[1]][0]].getHeight(), 0, false);
                    // Clearing the frame here lets the next flip start again from slice 0.
                    cardOpenFrame = 0;
                    break;
                case 3:
                    cgfx.drawImage(cardBackImage, cardX[9], cardY[15], 20);
                    drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[1]][0]], cardX[2] + 0 * cardOffset, cardY[2], cardImages[cardAssets[layoutIndex][handRows[1]][0]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[1]][0]].getHeight(), 0, false);
                    cgfx.setClip(cardX[5], cardY[8], cardOpenImg.getWidth() / 3, cardOpenImg.getHeight());
                    cgfx.drawImage(cardOpenImg, cardX[5] - cardOpenFrame * cardOpenImg.getWidth() / 3, cardY[8], 0);
                    cgfx.setClip(0, 0, 240, 320);
                    cardOpenFrame++;
                    if (cardOpenFrame > 2) {
                        cardOpenFrame = 2;
                    }
                    break;
                case 4:
                    cgfx.drawImage(cardBackImage, cardX[9], cardY[15], 20);
                    drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[1]][0]], cardX[2] + 0 * cardOffset, cardY[2], cardImages[cardAssets[layoutIndex][handRows[1]][0]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[1]][0]].getHeight(), 0, false);
                    drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[1]][1]], cardX[5] + 1 * cardOffset - 2, cardY[8], cardImages[cardAssets[layoutIndex][handRows[1]][1]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[1]][1]].getHeight(), 0, false);
                    cardOpenFrame = 0;
                    break;
                case 5:
                    drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[1]][0]], cardX[2] + 0 * cardOffset, cardY[2], cardImages[cardAssets[layoutIndex][handRows[1]][0]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[1]][0]].getHeight(), 0, false);
                    drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[1]][1]], cardX[5] + 1 * cardOffset - 2, cardY[8], cardImages[cardAssets[layoutIndex][handRows[1]][1]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[1]][1]].getHeight(), 0, false);
                    cgfx.setClip(cardX[9], cardY[15], cardOpenImg.getWidth() / 3, cardOpenImg.getHeight());
                    cgfx.drawImage(cardOpenImg, cardX[9] - cardOpenFrame * cardOpenImg.getWidth() / 3, cardY[15], 0);
                    cgfx.setClip(0, 0, 240, 320);
                    cardOpenFrame++;
                    if (cardOpenFrame > 2) {
                        cardOpenFrame = 2;
                    }
                    break;
                default:
                    drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[1]][0]], cardX[2] + 0 * cardOffset, cardY[2], cardImages[cardAssets[layoutIndex][handRows[1]][0]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[1]][0]].getHeight(), 0, false);
                    drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[1]][1]], cardX[5] + 1 * cardOffset - 2, cardY[8], cardImages[cardAssets[layoutIndex][handRows[1]][1]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[1]][1]].getHeight(), 0, false);
                    drawClippedImage(cgfx, cardImages[cardAssets[layoutIndex][handRows[1]][2]], cardX[9] + 2 * cardOffset - 4, cardY[15], cardImages[cardAssets[layoutIndex][handRows[1]][2]].getWidth(), cardImages[cardAssets[layoutIndex][handRows[1]][2]].getHeight(), 0, false);
                    // Moving to 15 hands control to paintGame, which redraws the faces and calls
                    // resolveShowdown on the next frame.
                    gameState = 15;
                    break;

            }
        }


    }

    // Flashes the Current Stake image after a bet
    public void paintStakeFlash(Graphics cgfx) {
        // stakeTicks / 6 gives the phase, six frames each. Phases 0-1 draw the highlight, 2-3 draw
        // nothing extra, 4 draws the plain image, 5-6 highlight again and 7 draws plain. At phase
        // 8 (tick 48) the plain image is drawn and the flash stops.
        if (stakeAnimating) {
            // The clip limits both images to the 70x8 strip at (14,16), so drawing currentStakeImg
            // at 0,0 only restores that strip.
            cgfx.setClip(14, 16, 70, 8);
            if (stakeTicks / 6 < 2) {
                cgfx.drawImage(stakeHighlightImg, 14, 16, 20);
                System.out.println(" <2 ");
            }
            if (stakeTicks / 6 > 4 && stakeTicks / 6 < 7) {
                cgfx.drawImage(stakeHighlightImg, 14, 16, 20);
            } else if (stakeTicks / 6 >= 7 || stakeTicks / 6 == 4) {
                cgfx.drawImage(currentStakeImg, 0, 0, 20);
                if (stakeTicks / 6 > 7) {
                    stakeAnimating = false;
                    cgfx.drawImage(currentStakeImg, 0, 0, 20);
                }
            }
            stakeTicks++;
            cgfx.setClip(0, 0, screenWidth, screenHeight);
        }
    }

    // Shows a message popup; messages 7 (lose) and 8 (win) use the win/lose popup,
    // the rest the plain popup. The text appears once the popup animation is done.
    public void paintMessage(Graphics cgfx, int msgType) {
        // Hides the option panel while a popup is up, though paintGame still draws it while
        // timerActive is set.
        optionsVisible = false;

        // Message types 7 and 8 match game states 7 and 6, whose popup reads gameState to choose
        // its image.
        if (msgType != 7 && msgType != 8) {
            popupActive = true;
            paintPopupFrames(cgfx);
        } else {
            popupActive = true;
            paintWinLose(cgfx);
        }
        // Sets black as the drawing colour before any message text is drawn.
        cgfx.setColor(0);

        // popupActive was just set true and is only cleared by the animation's last step, so the
        // text first appears in the same frame the popup reaches full size.
        if (!popupActive) {
            switch (msgType) {
                case 0:
                    TextRenderer.drawText(cgfx, "DEAL : " + dealNumber, 90, 145, 20, 1);
                    TextRenderer.drawText(cgfx, "YOUR BALANCE : " + balance + " Rs.", 50, 160, 20, 1);
                    GameCanvas.drawSoftKeys(cgfx, "OK", null);
                    break;

                case 1:
                    TextRenderer.drawText(cgfx, "You have bet " + currentBet + " Rs.", 65, 145, 20, 1);
                    TextRenderer.drawText(cgfx, "Total Amount in Pot: " + pot + " Rs.", 40, 160, 20, 1);
                    GameCanvas.drawSoftKeys(cgfx, "OK", null);
                    break;

                case 2:
                    TextRenderer.drawText(cgfx, "Venkat has bet " + opponentBet + " Rs.", 65, 145, 20, 1);
                    TextRenderer.drawText(cgfx, "Total Amount in Pot: " + pot + " Rs.", 40, 160, 20, 1);
                    GameCanvas.drawSoftKeys(cgfx, "OK", null);
                    break;

                case 3:
                    TextRenderer.drawText(cgfx, "You have called", 80, 145, 20, 1);
                    TextRenderer.drawText(cgfx, "for a Show!", 80, 160, 20, 1);
                    GameCanvas.drawSoftKeys(cgfx, "OK", null);
                    break;

                case 4:
                    TextRenderer.drawText(cgfx, "Venkat has called", 80, 145, 20, 1);
                    TextRenderer.drawText(cgfx, "for a Show!", 85, 160, 20, 1);
                    GameCanvas.drawSoftKeys(cgfx, "OK", null);
                    break;

                // Fold confirmation
                case 5:
                    TextRenderer.drawText(cgfx, "Are You Sure ?", 80, 155, 20, 1);
                    GameCanvas.drawSoftKeys(cgfx, "YES", "NO");
                    break;

                case 6:
                    TextRenderer.drawText(cgfx, "Venkat has folded.", 80, 145, 20, 1);
                    TextRenderer.drawText(cgfx, "You Win!", 86, 160, 20, 1);
                    GameCanvas.drawSoftKeys(cgfx, "OK", null);
                    break;

                // Hand lost
                case 7:
                    optionsVisible = false;
                    // A balance of zero or less selects the game-over wording. In state 7,
                    // handleKey then leaves the table instead of dealing again.
                    if (balance <= 0) {
                        TextRenderer.drawText(cgfx, "Uh oh! You have", 82, 147, 20, 1);
                        TextRenderer.drawText(cgfx, "lost everything.", 82, 162, 20, 1);
                    } else {
                        TextRenderer.drawText(cgfx, "This Hand is Venkats\'!", 82, 147, 20, 1);
                        TextRenderer.drawText(cgfx, "Better luck next time.", 82, 162, 20, 1);
                    }
                    GameCanvas.drawSoftKeys(cgfx, "OK", null);
                    break;

                // Hand won
                case 8:
                    optionsVisible = false;
                    // winMessageIndex was set by resolveShowdown or by the opponent-fold handler.
                    // Any other value keeps the previous text.
                    switch (winMessageIndex) {
                        case 0:
                            messageLine1 = "You won! ";
                            messageLine2 = "Well Done. ";
                            break;
                        case 1:
                            messageLine1 = "Awesome! This Hand ";
                            messageLine2 = "is Yours.";
                            break;
                        case 2:
                            messageLine1 = "Nice! That was";
                            messageLine2 = "impressive.";
                            break;
                        default:
                            break;
                    }
                    TextRenderer.drawText(cgfx, "" + messageLine1, 90, 147, 20, 1);
                    TextRenderer.drawText(cgfx, "" + messageLine2, 90, 162, 20, 1);
                    GameCanvas.drawSoftKeys(cgfx, "OK", null);
                    break;
                default:
                    break;
            }
        }

    }

    // Message popup grows through 3 images, one step every 2 frames
    public void paintPopupFrames(Graphics cgfx) {
        // popFrame steps every second frame. Because popTicks is never reset, the first step can
        // come after one frame or after two. Step 3 and later keep the full-size image and clear
        // popupActive.
        popTicks++;
        if (popTicks % 2 == 0) {
            popFrame++;
        }
        switch (popFrame) {
            case 0:
                drawClippedImage(cgfx, popImages[0], 82, 148, popImages[0].getWidth(), popImages[0].getHeight(), 0, false);
                break;
            case 1:
                drawClippedImage(cgfx, popImages[1], 62, 140, popImages[1].getWidth(), popImages[1].getHeight(), 0, false);
                break;
            case 2:
                drawClippedImage(cgfx, popImages[2], 35, 133, popImages[2].getWidth(), popImages[2].getHeight(), 0, false);
                break;
            default:
                popupActive = false;
                drawClippedImage(cgfx, popImages[2], 35, 133, popImages[2].getWidth(), popImages[2].getHeight(), 0, false);
                break;
        }

    }

    // Win/lose popup (states 6/7):
    // steps 0-11: background widens; steps 12-16: WIN or LOSE image uncovered;
    // afterwards the line slides down repeatedly
    public void paintWinLose(Graphics cgfx) {
        // winAnimFrame advances every second frame, so the 17 steps before the steady state take
        // about 34 frames. The background widens 20 px per step through the clip width passed to
        // drawClippedImage.
        optionsVisible = false;
        winTicks++;
        if (winTicks % 2 == 0) {
            winAnimFrame++;
        }

        switch (winAnimFrame) {
            case 0:
                drawClippedImage(cgfx, winLoseBgImg, winX, winY, 20, winLoseBgImg.getHeight(), 0, false);
                break;
            case 1:
                drawClippedImage(cgfx, winLoseBgImg, winX, winY, 40, winLoseBgImg.getHeight(), 0, false);
                break;
            case 2:
                drawClippedImage(cgfx, winLoseBgImg, winX, winY, 60, winLoseBgImg.getHeight(), 0, false);
                break;
            case 3:
                drawClippedImage(cgfx, winLoseBgImg, winX, winY, 80, winLoseBgImg.getHeight(), 0, false);
                break;
            case 4:
                drawClippedImage(cgfx, winLoseBgImg, winX, winY, 100, winLoseBgImg.getHeight(), 0, false);
                break;
            case 5:
                drawClippedImage(cgfx, winLoseBgImg, winX, winY, 120, winLoseBgImg.getHeight(), 0, false);
                break;
            case 6:
                drawClippedImage(cgfx, winLoseBgImg, winX, winY, 140, winLoseBgImg.getHeight(), 0, false);
                break;
            case 7:
                drawClippedImage(cgfx, winLoseBgImg, winX, winY, 160, winLoseBgImg.getHeight(), 0, false);
                break;
            case 8:
                drawClippedImage(cgfx, winLoseBgImg, winX, winY, 180, winLoseBgImg.getHeight(), 0, false);
                break;
            case 9:
                drawClippedImage(cgfx, winLoseBgImg, winX, winY, 200, winLoseBgImg.getHeight(), 0, false);
                break;
            case 10:
                drawClippedImage(cgfx, winLoseBgImg, winX, winY, 220, winLoseBgImg.getHeight(), 0, false);
                break;
            case 11:
                drawClippedImage(cgfx, winLoseBgImg, winX, winY, winLoseBgImg.getWidth(), winLoseBgImg.getHeight(), 0, false);
                break;
            case 12:
                drawClippedImage(cgfx, winLoseBgImg, winX, winY, winLoseBgImg.getWidth(), winLoseBgImg.getHeight(), 0, false);
                // Which image shows depends on gameState: 7 uses the lose image and 6 the win
                // image. Each is drawn at x 27 and uncovered by moving the clip's left edge from
                // 66 to 27 while its right edge stays at 76.
                if (gameState == 7) {
                    cgfx.setClip(66, 132, 10, 54);
                    cgfx.drawImage(loseImg, 27, 132, 20);
                } else if (gameState == 6) {
                    cgfx.setClip(66, 132, 10, 54);
                    cgfx.drawImage(winImg, 27, 132, 20);
                }
                break;
            case 13:
                drawClippedImage(cgfx, winLoseBgImg, winX, winY, winLoseBgImg.getWidth(), winLoseBgImg.getHeight(), 0, false);
                if (gameState == 7) {
                    cgfx.setClip(56, 132, 20, 54);
                    cgfx.drawImage(loseImg, 27, 132, 20);
                } else if (gameState == 6) {
                    cgfx.setClip(56, 132, 20, 54);
                    cgfx.drawImage(winImg, 27, 132, 20);
                }
                break;
            case 14:
                drawClippedImage(cgfx, winLoseBgImg, winX, winY, winLoseBgImg.getWidth(), winLoseBgImg.getHeight(), 0, false);
                if (gameState == 7) {
                    cgfx.setClip(46, 132, 30, 54);
                    cgfx.drawImage(loseImg, 27, 132, 20);
                } else if (gameState == 6) {
                    cgfx.setClip(46, 132, 30, 54);
                    cgfx.drawImage(winImg, 27, 132, 20);
                }
                break;
            case 15:
                drawClippedImage(cgfx, winLoseBgImg, winX, winY, winLoseBgImg.getWidth(), winLoseBgImg.getHeight(), 0, false);
                if (gameState == 7) {
                    cgfx.setClip(36, 132, 40, 54);
                    cgfx.drawImage(loseImg, 27, 132, 20);
                } else if (gameState == 6) {
                    cgfx.setClip(36, 132, 40, 54);
                    cgfx.drawImage(winImg, 27, 132, 20);
                }
                break;
            case 16:
                drawClippedImage(cgfx, winLoseBgImg, winX, winY, winLoseBgImg.getWidth(), winLoseBgImg.getHeight(), 0, false);
                if (gameState == 7) {
                    cgfx.setClip(27, 132, loseImg.getWidth(), 54);
                    cgfx.drawImage(loseImg, 27, 132, 20);
                } else if (gameState == 6) {
                    cgfx.setClip(27, 132, loseImg.getWidth(), 54);
                    cgfx.drawImage(winImg, 27, 132, 20);
                }
                break;
            default:
                // From here the popup is complete, so paintMessage's text is drawn on every
                // further frame.
                popupActive = false;
                optionsVisible = false;

                drawClippedImage(cgfx, winLoseBgImg, winX, winY, winLoseBgImg.getWidth(), winLoseBgImg.getHeight(), 0, false);
                if (gameState == 7) {
                    cgfx.setClip(27, 132, loseImg.getWidth(), 54);
                    cgfx.drawImage(loseImg, 27, 132, 20);
                } else if (gameState == 6) {
                    cgfx.setClip(27, 132, loseImg.getWidth(), 54);
                    cgfx.drawImage(winImg, 27, 132, 20);
                }

                // Animate line sliding
                lineY += 2;
                if (lineY > winY + 59) {
                    lineY = winY + 6;
                }
                drawClippedImage(cgfx, winLoseLineImg, lineX, lineY, winLoseLineImg.getWidth(), winLoseLineImg.getHeight(), 0, false);

                break;
        }
    }

    // Compares the two hand indices; the player wins with the higher one
    public void resolveShowdown() {
        if (handRows[0] > handRows[1]) {
            winMessageIndex = random.nextInt(3);
            showdownReveal = true;
            balance += pot;
            optionsVisible = false;
            gameState = 6;
            return;
        }
        optionsVisible = false;
        showdownReveal = true;
        gameState = 7;
    }

    // Resets all state for the next hand, or ends the game when the balance is gone
    public void startNewHand() {

        showingCards = false;

        // The new hands are picked here, before cardImages is emptied below, so the next
        // paintHandCards loads exactly the faces for these rows.
        layoutIndex = random.nextInt(4);
        pickHandCards(16);
        pot = 20;
        currentBet = 10;
        lastBet = 10;
        balance -= 10;
        betCountHighlight = lastBet;
        chipsVisible = false;

        introShown = false;

        betOption1 = lastBet;
        highlightX = 91;
        highlightY = 150;
        betPanelX = 180;
        popFrame = 0;
        coinRowFrame = 0;
        cardsVisible = false;
        dealStep = 0;
        showTicks = 0;
        showStep = 0;
        optionsVisible = false;
        selectedOption = 0;
        selectedBetBox = 0;
        for (int i = 0; i < 52; i++) {
            cardImages[i] = null;
        }
        for (int i = 0; i < 11; i++) {
            chipPlaced[i] = false;
        }
        // With money left, it counts the deal, calls the GameCanvas hooks and returns to the intro
        // message (state 13).
        if (balance > 0) {
            turnTimer = 60;

            dealNumber++;

            GameCanvas.handStarted = false;
            GameCanvas.newHandPending = true;
            GameCanvas.resetState();
            GameCanvas.startHand();

            gameState = 13;
            return;
        }
        // Without money left, it stops the music and switches the canvas to screen 18.
        if (balance <= 0) {
            MidiPlayer.stopPlayback();

            GameCanvas.menuIndex = 1;
            GameCanvas.gameRunning = false;
            GameCanvas.setScreen(18);
        }
    }

    // Opponent matches the current bet, or now and then raises it by 10
    public void opponentRaise() {
        // The current bet is what the opponent matches; raisedBet is the raised amount.
        int matchedBet = currentBet;
        int raisedBet;
        if (currentBet < 990) {
            raisedBet = currentBet + 10;
        } else {
            raisedBet = currentBet;
        }
        int raiseRoll = random.nextInt(16);

        if (raiseRoll >= 0 && raiseRoll < 15) {
            opponentBet = matchedBet;
            pot += matchedBet;
            lastBet = matchedBet;

            stakeAnimating = true;
            stakeTicks = 0;
        } else if (raiseRoll == 15) {
            opponentBet = raisedBet;
            pot += raisedBet;
            lastBet = raisedBet;

            stakeAnimating = true;
            stakeTicks = 0;

        }
        // The player's next bet panel starts from the new stake.
        betOption1 = lastBet;
        opponentStake = lastBet;
    }

    // Computer opponent decides:
    // 1-23: bet, 24: fold, 25: call for a show
    public void opponentTurn() {
        // decision is 1-25, so the opponent bets in about 23 of 25 turns, folds in 1 and calls a
        // show in 1.
        int decision = randomPercent(1, 25, 100);
        if (decision > 0 && decision <= 23) {
            optionsVisible = false;
            opponentRaise();

            // The opponent's coin goes into a random slot with a random frame. It only appears
            // once the player has bet and set chipsVisible.
            pickedFrame = random.nextInt(3);
            pickedSlot = random.nextInt(11);
            chipFrames[pickedSlot] = pickedFrame;
            chipPlaced[pickedSlot] = true;

            gameState = 9;
            return;
        }
        // Fold goes to state 10. The player takes the pot only when that message is acknowledged.
        if (decision == 24) {
            optionsVisible = false;
            gameState = 10;
            showingCards = false;
            return;
        }
        // Show goes to state 11 and adds lastBet to the pot. showingCards lets the reveal in state
        // 5 play after the message.
        if (decision == 25) {
            gameState = 11;
            showingCards = true;
            optionsVisible = false;
            pot += lastBet;
        }
    }

    // Returns a random number in 1-25; the arguments are not used
    public int randomPercent(int min, int max, int range) {
        // nextInt() % 100 gives -99..99, and anything outside 1-25 is drawn again, so about one
        // draw in eight is accepted.
        int result = 0;
        try {
            while (true) {
                result = random.nextInt() % 100;
                if (result <= 0 || result > 25) {
                    continue;
                }
                return result;
            }
        } catch (Exception ex) {
            System.out.println(" ERROR AT getRandomNum(2) " + ex.toString());
            return result;
        }
    }

    // Key handling for the current game state
    public void handleKey(int keyCode) {
        switch (gameState) {
            // Bet panel: right raises, left lowers, select places the bet, 8 cancels
            case 1:
                if (keyCode == 16 || keyCode == 6) {
                    // A bet is accepted only if it is affordable. For example, with balance 50 and
                    // currentBet 60 nothing happens and the panel stays open.
                    if (balance - currentBet >= 0) {
                        betPanelX = 180;
                        timerActive = false;
                        gameState = 8;
                        pot += currentBet;
                        lastBet = currentBet;
                        balance -= currentBet;
                        chipsVisible = true;
                        pickedFrame = random.nextInt(3);
                        pickedSlot = random.nextInt(11);
                        chipFrames[pickedSlot] = pickedFrame;
                        chipPlaced[pickedSlot] = true;
                        stakeAnimating = true;
                        stakeTicks = 0;
                        popFrame = 0;

                        // Records a bet of 980 or more so the next bet panel switches to its top
                        // range.
                        if (currentBet >= 980) {
                            betCountHighlight = currentBet;
                        }
                    }
                } else if (keyCode == 17 || keyCode == 5) {
                    if (currentBet < 990 && currentBet < balance) {
                        // The highlight steps right through the boxes at x 91, 115 and 139. Once
                        // on the third box, the amounts themselves scroll up by 10. From a stake
                        // of 10: first press 20 (box 1), second 30 (box 2), third shows 20/30/40
                        // with 40 selected.
                        if (highlightX < 128) {
                            selectedBetBox++;
                            highlightX += 24;
                            if (selectedBetBox >= 2) {
                                selectedBetBox = 2;
                            }
                        } else {
                            betOption1 += 10;
                        }
                        currentBet += 10;
                        betOption2 = betOption1 + 10;
                        betOption3 = betOption1 + 20;
                    }
                } else if (keyCode == 15 || keyCode == 4) {
                    if (currentBet != lastBet) {
                        // This mirrors the raise: the highlight moves left while it is at 110 or
                        // beyond, otherwise the amounts scroll down. For example, from box 2 at x
                        // 139 one press moves it to 115.
                        if (highlightX >= 110) {
                            selectedBetBox--;
                            highlightX -= 24;
                            if (selectedBetBox <= 0) {
                                selectedBetBox = 0;
                            }
                        } else {
                            betOption1 -= 10;
                        }
                        currentBet -= 10;
                        betOption2 = betOption1 + 10;
                        betOption3 = betOption1 + 20;
                    }
                } else if (keyCode == 8) {
                    // Cancel returns to the options with no money moved, and rebuilds the three
                    // amounts from lastBet.
                    betPanelX = 180;
                    selectedBetBox = 0;
                    betOption1 = lastBet;
                    betOption2 = lastBet + 10;
                    betOption3 = lastBet + 20;
                    gameState = 0;
                }
                break;
            // After bet accepted
            case 8:
                // OK on the player-bet message hands the turn to the opponent's thinking state.
                if (keyCode == 7) {
                    // optionsVisible keeps the option panel drawn while the opponent is thinking.
                    optionsVisible = true;
                    popFrame = 0;
                    gameState = 2;
                }
                break;
            // Option selection (BET/FOLD/SHOW)
            case 0:
                if (keyCode == 13 || keyCode == 2) {
                    if (selectedOption != 0) {
                        selectedOption--;
                    }
                    GameCanvas.keyState = 8;
                } else if (keyCode == 19 || keyCode == 3) {
                    if (selectedOption != 2) {
                        selectedOption++;
                    }
                } else if (keyCode == 16 || keyCode == 6) {
                    // introShown blocks the select key from the intro's OK until the coin row is
                    // finished.
                    if (!introShown) {
                        // BET needs balance at least lastBet. The panel opens at the stake; if the
                        // last bet placed was 980, the middle box (x 115) starts selected.
                        if (selectedOption == 0 && balance != 0 && balance >= lastBet) {
                            optionsVisible = true;
                            gameState = 1;
                            currentBet = lastBet;
                            betOption2 = betOption1 + 10;
                            betOption3 = betOption1 + 20;
                            if (betCountHighlight == 980) {
                                highlightX = 115;
                                selectedBetBox = 1;
                            } else {
                                highlightX = 91;
                                selectedBetBox = 0;
                            }
                        } else if (selectedOption == 1) {
                            System.out.println(" aaaaaaa ");
                            optionsVisible = false;
                            showingCards = false;
                            gameState = 3;
                        } else if (selectedOption == 2 && balance != 0 && balance >= lastBet) {
                            timerActive = false;
                            showingCards = true;
                            balance -= lastBet;
                            pot += lastBet;

                            gameState = 4;
                        }
                    }
                } else if (GameCanvas.isKeyPressed(8)) {
                    GameCanvas.menuIndex = 0;
                    MidiPlayer.stopPlayback();
                    GameCanvas.screenState = 20;
                }
                break;
            // Opponent thinking
            case 2:
                if (GameCanvas.isKeyPressed(8)) {
                    GameCanvas.menuIndex = 0;
                    MidiPlayer.stopPlayback();
                    GameCanvas.screenState = 20;
                }
                break;
            // OK on either show message starts the opponent's card reveal in state 5.
            case 4:
                if (keyCode == 7) {
                    optionsVisible = true;
                    popFrame = 0;
                    gameState = 5;
                }
                break;
            case 11:
                if (keyCode == 7) {
                    optionsVisible = true;
                    popFrame = 0;
                    gameState = 5;
                }
                break;
            // Fold confirmation: YES loses the hand, NO returns to the options
            case 3:
                // YES goes straight to the lost-hand popup. The show counters are cleared so a
                // later reveal starts from its first step.
                if (keyCode == 7) {
                    popFrame = 0;
                    timerActive = false;
                    showTicks = 0;
                    showStep = 0;
                    gameState = 7;
                } else if (keyCode == 8) {
                    popFrame = 0;
                    optionsVisible = true;
                    gameState = 0;
                }
                break;
            // OK on the win popup leads to state 12, where the next paint starts a new hand.
            case 6:
                if (keyCode == 7) {
                    popFrame = 0;
                    winAnimFrame = 0;
                    showTicks = 0;
                    showStep = 0;
                    showingCards = false;
                    gameState = 12;
                }
                break;
            case 7:
                // A player with no money left goes to screen 18; otherwise the game moves to state
                // 12 and a new hand is dealt.
                if (keyCode == 7) {
                    popFrame = 0;
                    if (balance <= 0) {
                        showingCards = false;
                        MidiPlayer.stopPlayback();

                        GameCanvas.menuIndex = 1;
                        GameCanvas.gameRunning = false;
                        GameCanvas.setScreen(18);
                    } else {
                        showTicks = 0;
                        showStep = 0;
                        winAnimFrame = 0;
                        showingCards = false;
                        gameState = 12;
                    }

                    if (turnTimer <= 0) {
                        showTicks = 0;
                        showStep = 0;
                        winAnimFrame = 0;
                        showingCards = false;
                        gameState = 12;
                    }
                }
                break;
            // Opponent folded
            case 10:
                // The pot is credited here, when the opponent-fold message is acknowledged, and
                // the win popup follows.
                if (keyCode == 7) {
                    popFrame = 0;
                    balance += pot;
                    winMessageIndex = random.nextInt(3);
                    gameState = 6;
                }
                break;
            case 13:
                // OK on the intro shows the cards, which starts the dealing animation, and moves
                // to option selection. introShown locks the select key until the coin row is done.
                if (keyCode == 7) {
                    if (!introShown) {
                        introShown = true;
                    }
                    cardsVisible = true;

                    gameState = 0;
                }
                break;
            // Opponent bet
            case 9:
                // OK on the opponent-bet message restarts a full 60-second turn. A player with no
                // money left goes straight to the lost-hand popup.
                if (keyCode == 7) {
                    popFrame = 0;
                    timerActive = true;
                    turnTimer = 60;
                    if (balance <= 0) {
                        optionsVisible = false;
                        timerActive = false;
                        gameState = 7;
                    } else {
                        optionsVisible = true;
                        gameState = 0;
                    }
                }
                break;
            default:
                break;
        }
        GameCanvas.requestRedraw();

    }
}
