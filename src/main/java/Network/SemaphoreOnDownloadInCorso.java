/*
 * Counts running downloads against a maximum and makes callers of CheckForNewDownload wait until
 * the count drops below it. A slot is taken by CheckForNewDownload and given back by Decrement.
 * Decrement lowers the count and wakes one thread waiting on this object's monitor.
 */
package Network;

/**
 * realizza un semaforo che limita il numero
 * dei download contemporanei
 */
class SemaphoreOnDownloadInCorso
{

    /** numero max di download contemporanei possibili */
    private short numMaxDownloadInCorso = 10;
    /** numero downloads in corso */
    private short downloadInCorso = 0;


    /**
     * costruttore
     */
    public SemaphoreOnDownloadInCorso()
    {
    }


    /**
     * verifica se è possibile effettuare un nuovo downlaod
     */
    public synchronized void CheckForNewDownload()
    {
	/* se ho raggiunto il numero max di download consentiti in
	 * contemporanea attendo fino a quando non
	 * riceverò una notifica di terminazione download, poi
	 * indico che i download in corso sono un'unità in più;
	 * test e incremento tengono il monitor, che solo wait rilascia
	 */
	while (downloadInCorso >= numMaxDownloadInCorso)
	    waitForDownloadSlot();
	// incremento un download in corso
	updateDownloadCount(true);
    }


    /**
     * ritarda la possibile impostazione di un nuovo download
     */
    private synchronized void waitForDownloadSlot()
    {
	try
	{
	    // wait releases this object's monitor until a notify from a decrement; an interrupt simply
	    // returns, and the caller's loop tests the count again.
	    wait();
	}
	catch (InterruptedException e)
	{
	}
    }


    /**
     * aggiorna il semaforo indicando il numero dei download attivi
     */
    private synchronized void updateDownloadCount(boolean operation)
    {
	// se ho un download in più lo incremento
	if (operation)
	    downloadInCorso++;
	else
	{
	    // se ho un download in meno lo decremento
	    downloadInCorso--;
	    // a questo punto ho un unità di downloadking in meno
	    try
	    {
		// risveglio un thread in attesa di un download
		notify();
	    }
	    catch (IllegalMonitorStateException e)
	    {
	    }
	}
    }


    /**
     * decrementa il numero di download in corso
     */
    public void Decrement()
    {
	// Each finished download must call this once, or its slot is never given back to waiting
	// callers.
	updateDownloadCount(false);
    }


    /**
     * incrementa il numero di download in corso
     */
    public void Increment()
    {
	// Raises the count without consulting the limit, unlike CheckForNewDownload.
	updateDownloadCount(true);
    }


    /**
     * ritorna il numero effettivo di download in corso
     */
    public short GetDownloadInCorso()
    {
	return downloadInCorso;
    }


    /**
     * ritorna il numero max delle download in contemporanea possibili
     */
    public short GetNumMaxDownloadInCorso()
    {
	return numMaxDownloadInCorso;
    }


    /**
     * imposta il numero massimo delle download in contemporanea possibili
     */
    protected void SetNumMaxDownloadInCorso(short newValue)
    {
	// Example: with 3 downloads running and the limit set to 2, a new caller waits until two of
	// them finish and the count falls to 1.
	numMaxDownloadInCorso = newValue;
    }
}
