/*
 * Represents one cached message by its identifier, type and source peer, and removes itself from
 * the NetworkManager cache after about a minute. Each instance starts its own Swing timer in the
 * constructor. When the timer fires, it stops and calls back through the shared static
 * networkManager reference, which must be set before any instance expires.
 */
package Network;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * realizza un gestore di messaggi da salvare in cache
 */
final class MessageRif
{

    private long uniqueID;
    private short type;
    private String iPSource = "127.0.0.1";
    static NetworkManager networkManager = null;
    /**
     * With a delay of 60000 ms the entry lives about 60 seconds; the listener is attached in the
     * constructor.
     */
    Timer timer = new Timer(60000, null);


    MessageRif(long uniqueID, short type, String in_IPSource)
    {
        this.uniqueID = uniqueID;
        this.type = type;
        iPSource = in_IPSource;
        // imposto l'evento del timer
        timer.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                onTimerExpired(e);
            }
        });
        timer.start();
    }


    /**
     * rimuove dalla cache i messaggi più vecchi di 60 sec.
     */
    private void onTimerExpired(ActionEvent e)
    {
        // A Swing Timer repeats by default, so stopping it first keeps the same entry from being
        // removed on every later tick.
        timer.stop();
        // The cache's removeElement matches by equals; this class defines none, so it removes this
        // exact instance.
        networkManager.DelMsgInCache(this);
    }


    /**
     * ritorna l'idetificatore del messaggio
     * @return    tipo long
     */
    public long GetUniqueID()
    {
        return uniqueID;
    }


    /**
     * ritorna il tipo del messaggio
     * @return    tipo short
     */
    public short GetType()
    {
        return type;
    }


    /**
     * ritorna l'indirizzo IP del peer che ha generato il messaggio
     * @return    stringa contenente l'indirizzo
     */
    public String GetIPSource()
    {
        return iPSource;
    }
}
