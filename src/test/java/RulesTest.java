/*
 * Checks the limits on the bet and the opponent's fold and show, with one phone started for the
 * class and frames stepped by hand. Fixed Random values choose the opponent's move.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.BeforeClass;
import org.junit.Test;

public class RulesTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
        Phone.stopFrames();
    }

    static void press(int key, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Phone.press(key);
        }
    }

    @Test
    public void betStaysBetweenTheStakeAndTheBalanceAndNeverPasses990() throws Exception {
        TeenPattiGame game = Phone.dealt();
        // Left at the stake of 10 stays at 10, and ten rights stop at the balance of 90.
        Phone.press(Phone.SELECT, Phone.LEFT);
        assertEquals(10, game.currentBet);
        press(Phone.RIGHT, 10);
        assertEquals(90, game.currentBet);
        // With 5000 the cap of 990 applies instead, and placing it leaves 4010.
        game.balance = 5000;
        press(Phone.RIGHT, 100);
        assertEquals(990, game.currentBet);
        Phone.press(Phone.SELECT);
        assertEquals(4010, game.balance);
    }

    @Test
    public void opponentFoldGivesThePotAndItsShowRevealsTheHands() throws Exception {
        TeenPattiGame game = Phone.dealt();
        Phone.press(Phone.SELECT, Phone.SELECT);
        // Draws of 24 are expected to make the opponent fold, state 10, after which the pot of 30
        // goes to the player: 80 plus 30 is 110.
        game.random = Phone.always(24);
        Phone.press(Phone.SOFT1);
        Phone.frames(45);
        assertEquals(10, TeenPattiGame.gameState);
        Phone.press(Phone.SOFT1);
        assertEquals(6, TeenPattiGame.gameState);
        assertEquals(110, game.balance);

        game = Phone.dealt();
        // Rows forced so that the player's hand is the lower one.
        game.handRows[0] = 3;
        game.handRows[1] = 10;
        Phone.press(Phone.SELECT, Phone.SELECT);
        // Draws of 25 make the opponent call a show, paying 10 into the pot of 30.
        game.random = Phone.always(25);
        Phone.press(Phone.SOFT1);
        Phone.frames(45);
        assertEquals(11, TeenPattiGame.gameState);
        assertEquals(40, game.pot);
        Phone.press(Phone.SOFT1);
        Phone.frames(25);
        // The lower hand loses: the balance keeps only what was not staked.
        assertEquals(7, TeenPattiGame.gameState);
        assertEquals(80, game.balance);
    }

    @Test
    public void stakingEverythingLosesOnTheOpponentsBetAndEndsTheGame() throws Exception {
        TeenPattiGame game = Phone.dealt();
        Phone.press(Phone.SELECT);
        // Eight raises from 10 reach 90, the whole balance.
        press(Phone.RIGHT, 8);
        Phone.press(Phone.SELECT);
        assertEquals(0, game.balance);
        game.random = Phone.always(5);
        Phone.press(Phone.SOFT1);
        Phone.frames(45);
        Phone.press(Phone.SOFT1);
        assertEquals(7, TeenPattiGame.gameState);
        // After the opponent's bet the hand is lost in state 7, and the next left soft key ends
        // the game on the main menu.
        Phone.press(Phone.SOFT1);
        assertEquals(18, GameCanvas.screenState);
        assertFalse(GameCanvas.gameRunning);
    }
}
