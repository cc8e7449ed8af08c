/*
 * Builds the English tutorial messages shown to the player. Most methods return a fixed literal.
 * The rotate messages substitute counts cached as strings from ScoreProperties, and the collision
 * and treasure messages substitute their arguments. The cached counts are read when the class
 * initializes and again on each reloadCounts call, so a message shows whatever the score
 * configuration held at the last of those reads.
 */
package com.ralvanex.android.game.logimix.properties;

/**
 * Tutorial message texts; some of them embed energy values read from the score configuration.
 */
public class MessageTexts {

	/**
	 * Public flag that starts false; none of the message methods here consult it.
	 */
	public static boolean enabled = false;
	
	/**
	 * These counts are read from ScoreProperties when this class is first initialized. reloadCounts
	 * reads them again.
	 */
	private static String xpCompleteCount = Integer.toString(ScoreProperties.getIntegerProperty("score.xp.pattern.collector.element.lc.complete"));
	
	private static String energyCompleteCount = Integer.toString(ScoreProperties.getIntegerProperty("score.energy.pattern.collector.lc.complete"));
	
	private static String energySplitCount = Integer.toString(ScoreProperties.getIntegerProperty("score.energy.pattern.collector.element.lc.split"));
	
	private static String providerSplitCount = Integer.toString(ScoreProperties.getIntegerProperty("score.energy.pattern.provider.element.lc.split"));
	
	private static String energyMergeCount = Integer.toString(ScoreProperties.getIntegerProperty("score.energy.pattern.collector.element.lc.merge"));

	private static String collectorRotateCount = Integer.toString(ScoreProperties.getIntegerProperty("score.energy.pattern.collector.lc.rotate"));	
	
	private static String providerRotateCount = Integer.toString(ScoreProperties.getIntegerProperty("score.energy.pattern.provider.lc.rotate"));	
			
	//* declared here for reuse
	private static final String rotateTutorialText = 
				" - Quick tap  will rotate the Energy Field.\n\n *Energy Field requires \"#PROVIDER_ROTATE#\" energy points to rotate.\n";
	
	/**
	 * Both rotate texts hold a token that their messages replace with the current count.
	 */
	private static final String rotateLearnedText = 
				" - Good, you have learned that quick tap will rotate Energy Field!\n\n *Rotation consumes \"#COLLECTOR_ROTATE#\" energy when triggered manually."+
				"\n\n TIP: You don't have to always rotate Energy Fields.\n";
	
	/**
	 * The double is cast to int, which truncates toward zero: 2.9 reads "2" and -3.7 reads "-3".
	 */
	public static String collisionMessage(double singleCollision, double finalResult) {
		return
				" - Element collision inside Energy Field was detected!\n\n *Collision will consume \"#SINGLE_COLLISION#\" energy points!\n".
				replace("#SINGLE_COLLISION#", Integer.toString((int) singleCollision)).
				replace("#FINAL_RESULT#", Integer.toString((int) finalResult));
	}
	
	/**
	 * The replace binds to the second literal only, before the + joins them, so the token must
	 * stay in that literal; collected 5 yields "+5".
	 */
	public static String treasureMessage(int collected) {
		return
				" - Your have just got your first treasure!\n\n" +
				" \"+#TRESURE_COLLECTED#\" treasure is stashed!\n".
				replace("#TRESURE_COLLECTED#", Integer.toString(collected));				
	}
	
	/**
	 * Refreshes the count fields, which the rotate messages read each time they are built.
	 */
	public static void reloadCounts() {
		// Uses the same keys as the field initializers, so a new cached count needs its key in
		// both places.
		xpCompleteCount = Integer.toString(ScoreProperties.getIntegerProperty("score.xp.pattern.collector.element.lc.complete"));
		
		energyCompleteCount = Integer.toString(ScoreProperties.getIntegerProperty("score.energy.pattern.collector.lc.complete"));
		
		energySplitCount = Integer.toString(ScoreProperties.getIntegerProperty("score.energy.pattern.collector.element.lc.split"));
		
		providerSplitCount = Integer.toString(ScoreProperties.getIntegerProperty("score.energy.pattern.provider.element.lc.split"));
		
		energyMergeCount = Integer.toString(ScoreProperties.getIntegerProperty("score.energy.pattern.collector.element.lc.merge"));

		collectorRotateCount = Integer.toString(ScoreProperties.getIntegerProperty("score.energy.pattern.collector.lc.rotate"));
		
		providerRotateCount = Integer.toString(ScoreProperties.getIntegerProperty("score.energy.pattern.provider.lc.rotate"));
		
	}
	
	/**
	 * The fixed messages below are literal constants, so each call hands back the same text.
	 */
	public static String purchaseThanksMessage() {
		return
				" - THANK YOU for your purchase!\n\n Income will be spent to improve the game further.\n";
	}
	
	public static String welcomeMessage() {
		return
				" - Hi!\n\n I'm here to help you on your journey.\n\n Knock on my helmet once you ready!\n\n Let the adventure begin!\n";
	}

	public static String startMessage() {
		return
				" - Let's start!\n\n *I will create an Energy Field.\n\n *Knock on my helmet once you ready!\n";
	}
	
	public static String timeWarningMessage() {
		return
				" - Time runs out quickly!\n\n *Big Energy Field becomes unstable.\n\n *Try to recover Energy Fields before time runs out!\n";
	}

	/**
	 * With a provider rotate count of 4, the token becomes 4 inside its quotes, so the line reads
	 * requires "4" energy points.
	 */
	public static String rotateTutorialMessage() {
		return
				rotateTutorialText.replace("#PROVIDER_ROTATE#", providerRotateCount);
	}
	
	public static String unstableMessage() {
		return
				" - Sea-Beasts are Crazy! Energy Field is unstable!\n\n *Rotation can't be performed on the unstable Energy Field!\n";
	}
	
	/**
	 * Reads the collector count, not the provider count used by the tutorial text, so the two
	 * messages can show different numbers.
	 */
	public static String rotateLearnedMessage() {
		return
				rotateLearnedText.replace("#COLLECTOR_ROTATE#", collectorRotateCount);
	}
	
	/**
	 * The split literals are joined at compile time, so the result is still one constant.
	 */
	public static String clockwiseMessage() {
		return
				" - Let's make it more intresting!\n\n *So far, all rotation of the Energy Fields was anti-clockwise\n\n *Can you " +
				"handle a clockwise rotation as well?\n";
	}
	
	public static String beastActivityMessage() {
		return
				" - Increased activity from the sea-beast is noted!\n\n Sea-beast makes small Energy Field will very unstable!\n";
	}
	
	public static String crabMessage() {
		return
				" - Very strange!\n\n Crabs - what are they doing? Are they climing on each other?\n\n Seems like they are protecting the treasure.\n";
	}
	
	public static String fishMessage() {
		return
				" - Have you noted a pretty fish swimming arround?\n\n Be carefull, they will also disturb the ballance of the Energy Field!\n";
	}
	
	public static String unlockMessage() {
		return
				" - Congratulations, you have unlocked new location!\n\n Prepare your self for new challenges!\n\n Spend your energy wisely!\n";
	}
	
	public static String freeBoostMessage() {
		return
				" - You got some FREE BOOST droped from the surface!\n\n Tap on the falling boost to add it to your stash.\n\n";
	}
	
	public static String boomBoostMessage() {
		return
				" - Cool, you have activated BOOST BIG BOOM!\n\n Now the beasts will be scared for a while.\n\n Use the time to recover Energy Fields!\n";
	}
	
	public static String cheapEnergyMessage() {
		return
				" - BOOST CHEAP ENERGY is activated!\n\n As long as this boost is active,\n you will be able to " + 
				"purchase Twice as much Energy Points for the same price!\n";
	}
	
	public static String collisionBoostMessage() {
		return
				" - BOOST COLLISION  is one of the best!\n\n Now you don't have to rotate your Energy Fields.\n\n Just merge if you see at least one empty place!\n";
	}

	public static String impossibleLocationMessage() {
		return
				" - Incredible, you have reached very far!\n\n I must warn you that this is really an IMPOSSIBLE location.\n\n " + 
				"You can go ahead and try it out,\n\n but just so you know - location is not tested and very, very tuff...\n";
	}

	public static String practiceRechargeMessage() {
		return
				" - You get Free Energy Recharge while practice!\n\n Energy will be recharged very quickly " +
				"while you learn how to handle Energy Fields.\n\n This is not as easy as it looks, so take your time.\n";
	}

	/**
	 * Unlike most messages here, this one and the overgrown message end without a trailing
	 * newline.
	 */
	public static String practiceOverMessage() {
		return
				" - Practice Mode is over!\n\n You will have to wait until energy is charged.\n\n Or you could purchase energy points.\n\n" +
				" Remember that cleaver game play spends less Energy Points!";
	}

	
	public static String splitWarningMessage() {
		return
				" - Warning! We have started to detect abnormalities in the Energy Fields!\n\n " +
				"*Energy Field can split up very early, which makes recovery harder.\n";
	}
	
	
	public static String greenFieldMessage() {
		return
				" - New Green Energy Field type is discovered!\n\n Green Energy Field has the ability to consume elements" +
				" on completed horisontal or vertical rows.\n\n Unfortunalty Green Energy get's unstanble very fast, you need to hurry up!\n";
	}

	public static String overgrownMessage() {
		return
				" - Hmm, we see some abnormalities in the Energy Fields\n\n It seems that some of the Darker Energy Field can suddenly grow.\n\n Be carefull - an overgrown Energy Field will overheat " + 
				"energy generator!";
	}
}
