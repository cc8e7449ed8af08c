/*
 * Records the ids of queued messages in text as "|id|id|" and keeps one pending title.
 * queueMessage records an unseen id and stores its title until takePending hands it out. While a
 * title is pending, further queueMessage calls are dropped without recording their ids.
 */
package com.ralvanex.android.game.logimix.world;

public class Message {


    final LevelState state;
    private final String separator = "|";
    String text = "";
    private boolean enabled = true;
    private boolean pending = false;

    private String pendingText = "";

    public Message( LevelState state ) {

        this.state = state;
    }

    /**
     * Searches for "|id|" with both separators, so id 1 does not match a history of "|12|".
     */
    private boolean hasId(int id) {
        return text.indexOf ( separator + id + "|" )  >= 0;
    }

    private void appendId(int id) {
        if ( text.equals ( "" ) ) {
            text = "|" + Integer.toString ( id ) + "|";
        }
        else {
            text = text + id + "|";
        }
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public void queueMessage(String title, int id) {
        if( !pending ) {
            boolean seen = true;
            if ( !hasId ( id ) ) {
                seen = false;
                appendId ( id );
            }
            if ( !seen && !title.equals ( "" ) ) {
                pendingText = title;
                pending = true;
            }

        }

    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPending() {
        return pending;
    }

    public String takePending() {
        // While disabled, a pending title stays pending rather than being discarded.
        if (pending && enabled) {
            pending = false;
            return pendingText;
        }
        return "";
    }

    public String getText() {
        return text;
    }
}
