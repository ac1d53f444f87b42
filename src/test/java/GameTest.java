/*
 * Plays hands through key presses and counted frames, and checks the game's state number, balance,
 * pot and bets after each step. The phone starts once for the class with its frame loop stopped,
 * so only frames() moves the deal and the animations. Each test begins a fresh game through
 * Phone.newGame or Phone.dealt, and some set fields directly to force a case.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest {
    /**
     * Colours expected at a card pixel when it shows its back and when it shows its face.
     */
    static final int CARD_BACK = 0x3355AA, CARD_FACE = 0xF8F8F0;

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
        Phone.stopFrames();
    }

    @Test
    public void newGameShowsTheIntroThenDealsAndOpensTheOptions() throws Exception {
        TeenPattiGame game = Phone.newGame();
        assertEquals(13, TeenPattiGame.gameState);
        assertEquals(1, game.dealNumber);
        assertEquals(90, game.balance);
        Phone.press(Phone.SOFT1);
        assertEquals(0, TeenPattiGame.gameState);
        // The options stay locked while the cards are dealt.
        Phone.press(Phone.SELECT);
        assertEquals(0, TeenPattiGame.gameState);
        // Forty frames play out the deal: the player's three card images are loaded, the card at
        // (80, 190) is face up and the one at (80, 110) is face down.
        Phone.frames(40);
        for (int i = 0; i < 3; i++) {
            assertNotNull(game.cardImages[game.cardAssets[game.layoutIndex][game.handRows[0]][i]]);
        }
        assertEquals(CARD_FACE, Phone.pixel(80, 190));
        assertEquals(CARD_BACK, Phone.pixel(80, 110));
        assertTrue(game.timerActive);
        Phone.press(Phone.SELECT);
        assertEquals(1, TeenPattiGame.gameState);
    }

    @Test
    public void upAndDownChooseAnOptionOnlyFoldBelowTheStake() throws Exception {
        TeenPattiGame game = Phone.dealt();
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN);
        assertEquals(2, game.selectedOption);
        Phone.press(Phone.UP);
        assertEquals(1, game.selectedOption);
        Phone.press(Phone.UP, Phone.UP);
        assertEquals(0, game.selectedOption);
        // With 5, below the stake of 10, option 0 opens state 3, the same prompt as folding, and
        // takes nothing.
        game.balance = 5;
        Phone.press(Phone.UP, Phone.SELECT);
        assertEquals(3, TeenPattiGame.gameState);
        assertEquals(5, game.balance);
    }

    @Test
    public void betIsRaisedLoweredCancelledAndPlaced() throws Exception {
        TeenPattiGame game = Phone.dealt();
        // Select opens the bet at 10, and the right soft key cancels it back to state 0.
        Phone.press(Phone.SELECT, Phone.RIGHT, Phone.SOFT2);
        assertEquals(0, TeenPattiGame.gameState);
        Phone.press(Phone.SELECT);
        assertEquals(1, TeenPattiGame.gameState);
        assertEquals(10, game.currentBet);
        // Steps of 10: three raises from 10 give 40 and one lower gives 30, and placing it takes
        // the balance from 90 to 60 and the pot from 20 to 50.
        Phone.press(Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.LEFT);
        assertEquals(30, game.currentBet);
        Phone.press(Phone.SELECT);
        assertEquals(8, TeenPattiGame.gameState);
        assertEquals(60, game.balance);
        assertEquals(50, game.pot);
        assertEquals(30, game.lastBet);
        assertTrue(game.stakeAnimating);
    }

    @Test
    public void opponentThinksThenBets() throws Exception {
        TeenPattiGame game = Phone.dealt();
        Phone.press(Phone.SELECT, Phone.SELECT);
        // With draws fixed at 5 the opponent bets 10, lifting the pot from 30 to 40.
        game.random = Phone.always(5);
        Phone.press(Phone.SOFT1);
        assertEquals(2, TeenPattiGame.gameState);
        Phone.frames(45);
        assertEquals(9, TeenPattiGame.gameState);
        assertEquals(10, game.opponentBet);
        assertEquals(40, game.pot);
        Phone.press(Phone.SOFT1);
        assertEquals(0, TeenPattiGame.gameState);
        assertEquals(60, game.turnTimer);
    }

    @Test
    public void foldAsksFirstNoReturnsYesLoses() throws Exception {
        TeenPattiGame game = Phone.dealt();
        // Option 1 asks first in state 3: the right soft key answers no, the left yes.
        Phone.press(Phone.DOWN, Phone.SELECT);
        assertEquals(3, TeenPattiGame.gameState);
        Phone.press(Phone.SOFT2);
        assertEquals(0, TeenPattiGame.gameState);
        Phone.press(Phone.SELECT, Phone.SOFT1);
        assertEquals(7, TeenPattiGame.gameState);
        assertFalse(game.timerActive);
        assertEquals(90, game.balance);
    }

    @Test
    public void showCostsAStakeTurnsTheCardsAndTheHigherHandWins() throws Exception {
        TeenPattiGame game = Phone.dealt();
        // Rows forced so that the player's hand is the higher one.
        game.handRows[0] = 10;
        game.handRows[1] = 3;
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.SELECT);
        assertEquals(4, TeenPattiGame.gameState);
        // A show costs 10, taking the balance from 90 to 80 and the pot from 20 to 30; winning
        // gives 80 plus 30, 110, and turns the opponent's card at (80, 110) face up.
        assertEquals(80, game.balance);
        assertEquals(30, game.pot);
        Phone.press(Phone.SOFT1);
        Phone.frames(25);
        assertEquals(6, TeenPattiGame.gameState);
        assertEquals(110, game.balance);
        assertEquals(CARD_FACE, Phone.pixel(80, 110));
    }

    @Test
    public void turnTimerStepsOnceASecondAndLosesTheHandAtZero() throws Exception {
        TeenPattiGame game = Phone.dealt();
        // Real time drives the timer: after 1.1 s a frame steps it once, and 0.5 s later it has
        // not stepped again.
        Thread.sleep(1100);
        Phone.frames(1);
        assertEquals(59, game.turnTimer);
        Thread.sleep(500);
        Phone.frames(1);
        assertEquals(59, game.turnTimer);
        game.turnTimer = 1;
        Thread.sleep(1100);
        Phone.frames(1);
        assertEquals(7, TeenPattiGame.gameState);
        assertFalse(game.timerActive);
    }

    @Test
    public void nextHandTakesTheAnteAndAnEmptyBalanceEndsTheGame() throws Exception {
        TeenPattiGame game = Phone.dealt();
        // After a fold, the left soft key starts the next hand: 10 comes off 90, leaving 80 and a
        // pot of 20.
        Phone.press(Phone.DOWN, Phone.SELECT, Phone.SOFT1, Phone.SOFT1);
        Phone.frames(1);
        assertEquals(13, TeenPattiGame.gameState);
        assertEquals(80, game.balance);
        assertEquals(2, game.dealNumber);
        assertEquals(20, game.pot);
        // With 10 left, the next hand's ante would leave nothing, and the game is expected to end
        // on the main menu at New Game.
        game.balance = 10;
        Phone.press(Phone.SOFT1);
        Phone.frames(40);
        Phone.press(Phone.DOWN, Phone.SELECT, Phone.SOFT1, Phone.SOFT1);
        Phone.frames(1);
        assertEquals(18, GameCanvas.screenState);
        assertEquals(1, GameCanvas.menuIndex);
        assertFalse(GameCanvas.gameRunning);
    }
}
