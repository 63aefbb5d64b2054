/*
 * Program entry point: builds the main user interface and keeps it in a static field.
 */
import Interfaccia.UserInterface;

public class Politella {

    private static UserInterface userInterface;

	public static void main(String args[]){

	    /*
	     * Visualizza l'interfaccia utente principale
	     */
	    userInterface = new UserInterface();

	}

}
