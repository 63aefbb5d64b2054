/*
 * Writes a project to an XML file and reads one back into a caller-supplied list of
 * BusinessModelComponent objects. SaveProject walks the list in order and streams a fixed element
 * tree through the Xalan serializer. It writes only active components and names each one "ID" plus
 * its position in the list. LoadProject runs a SAX parse with an instance of this class as the
 * handler. In that parse, startElement selects the current component and link from those IDs,
 * characters collects text into textBuffer, and endElement passes that text to the
 * component's setters. The callbacks track their progress in static fields, which the constructor
 * and both public methods also set.
 */
package Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.xalan.serialize.SerializerToXML;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class used to load or save a project. It implements SAX parser and Xalan serializer.  
 */
public class XMLProcessor extends DefaultHandler 
{
    /**
     * Utility data structure to store Business Model Components of the current project.
     */
    private static Vector businessModelComponents = null;
    
    /**
     * Stores the index of the current loaded Business Model Component.
     */
    private static short currentComponentIndex = (short)-1;
    
    /**
     * Stores SAX Parser buffer data.
     */
    private static Vector textBuffer = null;
    
    /**
     * Temp array to store description and location values when saving project files.
     */
    private static String[] currentLocations = null;
    
    /**
     * Boolean flag to notify we are loading resources inside a Business Role.
     */
    private static boolean inResources = false;
    
    /**
     * Stores the source ID_BUS_COMP of the currrent resource that is being loaded.
     */
    private static short currentLinkId = (short)-1;
    
    /**
     * Constructor stores the Business Model Components passed as argument.
     * @param _businessModelComponents
     */
    private XMLProcessor(Vector _businessModelComponents)
    {
        // The caller's list is stored by reference, so the callbacks write straight into the
        // objects the caller passed in.
        XMLProcessor.businessModelComponents = _businessModelComponents;
    }

    /**
     * Loads a project from a properly formatted XML file (or a valid Politella project file).
     * @param prjFile the <code>File</code> to use to read data.
     * @param businessModelComponents the <code>Vector</code> to return loaded data.
     * @throws PolitellaException
     */
    public static void LoadProject(File prjFile, Vector businessModelComponents) throws PolitellaException
    {
        // characters adds to textBuffer, which starts out null, so the buffer must be created
        // before parsing begins. No component is current yet, whatever an earlier save left.
        textBuffer = new Vector();
        currentComponentIndex = (short)-1;
        // The list must already hold a BusinessModelComponent at every position named by an ID in
        // the file; the handler only looks components up with elementAt and never adds any.
        DefaultHandler handler = new XMLProcessor(businessModelComponents);
        // Use the default (non-validating) parser
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Any failure below ends up in the Throwable catch. That includes setFeature, parser
        // creation, I/O, malformed XML, and runtime exceptions thrown inside the handler
        // callbacks.
        try 
        {
            // Do not resolve external entities
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // With both features turned off, external general and parameter entities are not
            // fetched or expanded during the parse.
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // Parse the input
            SAXParser saxParser = factory.newSAXParser();
            // parse drives startElement, characters and endElement on the handler in document
            // order; they fill in the components as a side effect, so nothing is returned.
            saxParser.parse(prjFile,handler);
        }
        catch(Throwable t)
        {
            // The trace is printed before the cause is replaced, because the thrown exception
            // carries only code 12 and the file path.
            t.printStackTrace();
            throw new PolitellaException(PolitellaException.NO_PROJECT_LOAD,
                    prjFile.getAbsolutePath());
        }
    }

    /**
     * Saves a project as a properly formatted XML file.
     * @param prjDecr String containing project description
     * @param prjType String array holding values representing project type.
     * @param prjFile File where data will be saved
     * @param businessModelComponents Vector of BusinessModelComponent with all relevant information
     * @throws PolitellaException
     */
    public static void SaveProject(String prjDecr, String[] prjType, File prjFile, Vector businessModelComponents) throws PolitellaException
    {

        SerializerToXML serToXML = new SerializerToXML();
        // A single attribute list is reused for every element, and it is cleared after each use so
        // that later elements carry no leftover attributes.
        AttributesImpl attrList  = new AttributesImpl();

        // Needed to know the element name (BUSINESS_ROLE or BUSINESS_RELATIONSHIP).
        String elementName;
        FileOutputStream prjOut = null;

        try
        {
            // FileOutputStream creates or truncates the target file before anything is written to
            // it.
            serToXML.setOutputStream(prjOut = new FileOutputStream (prjFile));
            // Open XML document
            serToXML.startDocument();
            
            // Start DTD
            serToXML.startDTD("POLITELLA_PROJECT",null,"../../politella.dtd");
            // End DTD
            serToXML.endDTD();
            
            // Open the POLITELLA_PROJECT element
            serToXML.startElement("","","POLITELLA_PROJECT",attrList);
            
            // Open the DESCRIPTION element
            serToXML.startElement("","","DESCRIPTION",attrList);
            // prjDecr must not be null, because its characters are taken directly.
            serToXML.characters(prjDecr.toCharArray(),0,prjDecr.length());
            // Close the DESCRIPTION element
            serToXML.endElement("","","DESCRIPTION");
            
            // Open the COMMERCIAL_MODEL element
            serToXML.startElement("","","COMMERCIAL_MODEL",attrList);
            // prjType must hold at least two entries: index 0 is written as the commercial model
            // and index 1 as the architectural model.
            serToXML.characters(prjType[0].toCharArray(),0,prjType[0].length());
            // Close the COMMERCIAL_MODEL element
            serToXML.endElement("","","COMMERCIAL_MODEL");
            
            // Open the ARCHITECTURAL_MODEL element
            serToXML.startElement("","","ARCHITECTURAL_MODEL",attrList);
            serToXML.characters(prjType[1].toCharArray(),0,prjType[1].length());
            // Close the ARCHITECTURAL_MODEL element
            serToXML.endElement("","","ARCHITECTURAL_MODEL");
            
            // Open the BUSINESS_MODEL element
            serToXML.startElement("","","BUSINESS_MODEL",attrList);
            Enumeration busCompList = businessModelComponents.elements();
            // The index starts at -1 and is raised before the IsActive check, so it matches each
            // component's position in the list even when inactive components are skipped. For
            // example, with 0 active, 1 inactive and 2 active, the file gets ID0 and ID2, and
            // startElement maps these back to positions 0 and 2.
            currentComponentIndex = (short)-1;
            while (busCompList.hasMoreElements())
            {
                BusinessModelComponent currBusComp = (BusinessModelComponent)busCompList.nextElement();
                currentComponentIndex++;
                
                // Inactive components are left out of the file entirely, so a later load never
                // touches their objects and they keep whatever state they already had.
                if(currBusComp.IsActive())
                {
                    // Determine what element to open (BUSINESS_ROLE or BUSINESS_RELATIONSHIP).
                    elementName = null;
                    if(currBusComp.IsBusinessRole())
                    {
                        elementName = new String ("BUSINESS_ROLE");
                    }
                    else
                    {
                        elementName = new String ("BUSINESS_RELATIONSHIP");
                    }
                    
                    // Setup needed properties
                    attrList.addAttribute("","","IS_ACTIVE","(TRUE|FALSE)","TRUE");
                    // The ID is "ID" followed by the decimal index, so index 7 gives "ID7", and
                    // startElement drops the first two characters to recover 7. IS_ACTIVE is
                    // written as TRUE because only active components reach this point.
                    attrList.addAttribute("","","ID_BUS_COMP","ID","ID".concat(String.valueOf(currentComponentIndex)));
                    
                    // Open the determined element
                    serToXML.startElement("","",elementName,attrList);
                    //Clear the attribute list.
                    attrList.clear();
                    
                    // Open the DESCRIPTION element
                    currentLocations = new String[1];
                    // The description is staged in a one-slot array; when the getter returns null,
                    // no DESCRIPTION element is written, and a load leaves that description unset.
                    if((currentLocations[0] = currBusComp.GetBusModCompDescription())!=null)
                    {
                        serToXML.startElement("","","DESCRIPTION",attrList);
                        serToXML.characters(currentLocations[0].toCharArray(),0,currentLocations[0].length());
                        // Close the DESCRIPTION element
                        serToXML.endElement("","","DESCRIPTION");
                        currentLocations = null;
                    }
                    
                    // Open the SOURCE_LOCATION element
                    if((currentLocations = currBusComp.GetBusModCompSourceLoc())!=null)
                    {
                        // Each location string is followed by a newline inside a single element.
                        // On load, endElement splits the text into lines, trims them and drops
                        // blank ones, and the remaining lines become the array given to the setter.
                        serToXML.startElement("","","SOURCE_LOCATION",attrList);
                        for (int y=0;y<currentLocations.length;y++)
                        {
                            serToXML.characters(currentLocations[y].toCharArray(),0,currentLocations[y].length());
                            serToXML.characters("\n".toCharArray(),0,"\n".length());
                        }
                        // Close the SOURCE_LOCATION element
                        serToXML.endElement("","","SOURCE_LOCATION");
                    }
                    
                    // Open the BINARY_LOCATION element
                    if((currentLocations = currBusComp.GetBusModCompBinaryLoc())!=null)
                    {
                        serToXML.startElement("","","BINARY_LOCATION",attrList);
                        for (int y=0;y<currentLocations.length;y++)
                        {
                            serToXML.characters(currentLocations[y].toCharArray(),0,currentLocations[y].length());
                            serToXML.characters("\n".toCharArray(),0,"\n".length());
                        }
                        // Close the BINARY_LOCATION element
                        serToXML.endElement("","","BINARY_LOCATION");
                    }
                    
                    // Open the DOCUMENTATION_LOCATION element
                    if((currentLocations = currBusComp.GetBusModCompDocLoc())!=null)
                    {
                        serToXML.startElement("","","DOCUMENTATION_LOCATION",attrList);
                        for (int y=0;y<currentLocations.length;y++)
                        {
                            serToXML.characters(currentLocations[y].toCharArray(),0,currentLocations[y].length());
                            serToXML.characters("\n".toCharArray(),0,"\n".length());
                        }
                        // Close the DOCUMENTATION_LOCATION element
                        serToXML.endElement("","","DOCUMENTATION_LOCATION");
                    }
                    
                    
                    // Open RESOURCES element (Only for Business Roles).
                    if(currBusComp.IsBusinessRole())
                    {
                        // Relationships get no RESOURCES element, so on load SetBusModCompIDLinks,
                        // which endElement calls when RESOURCES closes, runs only for roles.
                        serToXML.startElement("","","RESOURCES",attrList);
                       
                        // Open ID_BUS_COMP_LINK element (Based on the number of ID_BUS_COMP links of the current Business Model Component).
                        // Get the IDs of the Business Role Components currently linked to. 
                        short[] busModCompIDLinks = currBusComp.GetBusModCompIDLinks();
                        // The link array must be non-null. An empty array still writes an empty
                        // RESOURCES element, which on load still triggers SetBusModCompIDLinks.
                        for(int i=0;i<busModCompIDLinks.length;i++)
                        {
                            // Link IDs use the same "ID"-plus-number form as component IDs, so
                            // startElement parses both in the same way.
                            attrList.addAttribute("","","ID_BUS_COMP","ID","ID".concat(String.valueOf(busModCompIDLinks[i])));
                            serToXML.startElement("","","ID_BUS_COMP_LINK",attrList);
                            //Clear the attribute list.
                            attrList.clear();
                            
                            // Open the DESCRIPTION element (Only if there are any DESCRIPTION attributes for this ID_BUS_COMP_LINK)
                            // The saved description is the one of the connected Business Model Components, not the current.
                            currentLocations = new String[1];
                            // Each lookup is keyed by the linked ID, and a null result means that
                            // child element is omitted for this link.
                            if((currentLocations[0] = currBusComp.GetBusModComp_1_ResDescription (busModCompIDLinks[i]))!=null)
                            {
                                serToXML.startElement("","","DESCRIPTION",attrList);
                                serToXML.characters(currentLocations[0].toCharArray(),0,currentLocations[0].length());
                                // Close the DESCRIPTION element
                                serToXML.endElement("","","DESCRIPTION");
                                currentLocations = null;
                            }
                            
                            // Open the SOURCE_LOCATION element (Only if there are any SOURCE_LOCATION attributes for this ID_BUS_COMP_LINK)
                            // The saved SOURCE_LOCATION is the one of the connected Business Model Components, not the current.
                            if((currentLocations = currBusComp.GetBusModComp_1_ResSourceLoc(busModCompIDLinks[i]))!=null)
                            {
                                serToXML.startElement("","","SOURCE_LOCATION",attrList);
                                for (int y=0;y<currentLocations.length;y++)
                                {
                                    serToXML.characters(currentLocations[y].toCharArray(),0,currentLocations[y].length());
                                    serToXML.characters("\n".toCharArray(),0,"\n".length());
                                }
                                // Close the SOURCE_LOCATION element
                                serToXML.endElement("","","SOURCE_LOCATION");
                            }
                            
                            // Open the BINARY_LOCATION element (Only if there are any BINARY_LOCATION attributes for this ID_BUS_COMP_LINK)
                            // The saved BINARY_LOCATION is the one of the connected Business Model Components, not the current.
                            if((currentLocations = currBusComp.GetBusModComp_1_ResBinaryLoc(busModCompIDLinks[i]))!=null)
                            {
                                serToXML.startElement("","","BINARY_LOCATION",attrList);
                                for (int y=0;y<currentLocations.length;y++)
                                {
                                    serToXML.characters(currentLocations[y].toCharArray(),0,currentLocations[y].length());
                                    serToXML.characters("\n".toCharArray(),0,"\n".length());
                                }
                                // Close the BINARY_LOCATION element
                                serToXML.endElement("","","BINARY_LOCATION");
                            }
                            
                            // Open the DOCUMENTATION_LOCATION element (Only if there are any DOCUMENTATION_LOCATION attributes for this ID_BUS_COMP_LINK)
                            // The saved DOCUMENTATION_LOCATION is the one of the connected Business Model Components, not the current.
                            if((currentLocations = currBusComp.GetBusModComp_1_ResDocLoc(busModCompIDLinks[i]))!=null)
                            {
                                serToXML.startElement("","","DOCUMENTATION_LOCATION",attrList);
                                for (int y=0;y<currentLocations.length;y++)
                                {
                                    serToXML.characters(currentLocations[y].toCharArray(),0,currentLocations[y].length());
                                    serToXML.characters("\n".toCharArray(),0,"\n".length());
                                }
                                // Close the DOCUMENTATION_LOCATION element
                                serToXML.endElement("","","DOCUMENTATION_LOCATION");
                            }
                            
                            // Close ID_BUS_COMP_LINK element
                            serToXML.endElement("","","ID_BUS_COMP_LINK");
                        }
                        
                        // Close RESOURCES element
                        serToXML.endElement("","","RESOURCES");
                    }
                    
                    // Close the appropriate element (BUSINESS_ROLE or BUSINESS_RELATIONSHIP) for current Business Model Component.
                    serToXML.endElement("","",elementName);
                }
            }
            
            // Close BUSINESS_MODEL element
            serToXML.endElement("","","BUSINESS_MODEL");
            // Close POLITELLA_PROJECT element
            serToXML.endElement("","","POLITELLA_PROJECT");
            // Close document
            serToXML.endDocument();
        }
        catch (IOException e)
        {
            // IOException and SAXException both map to code 13 with the file path; other runtime
            // exceptions, such as one caused by a null argument, pass through uncaught.
            throw new PolitellaException(PolitellaException.NO_PROJECT_SAVE,
                    prjFile.getAbsolutePath());
        }
        catch (SAXException e)
        {
            throw new PolitellaException(PolitellaException.NO_PROJECT_SAVE,
                    prjFile.getAbsolutePath());
        }
        finally
        {
            try
            {
                if (prjOut != null)
                    prjOut.close();
            }
            catch (IOException e) {}
        }
    }

    /**
     * SAX Parser event. This method is called when reaching the end of element.
     * Upon end of DESCRIPTION, SOURCE_LOCATION, BINARY_LOCATION or DOCUMENTATION_LOCATION element
     * the method stores SAX Parser buffer in the current Business Model Component and resets textBuffer.
     * @param uri the namespace URI (not used just to comply with the protocol).
     * @param localName the local name (not used just to comply with the protocol).
     * @param qName the qualified name of the current element.
     * @throws SAXException
     */
    public void endElement(String uri, String localName,String qName) throws SAXException
    {
        // Join the buffered text, which the parser may split anywhere, as at an entity.
        StringBuffer text = new StringBuffer();
        for (int i=0;i<textBuffer.size();i++)
        {
            text.append((String)textBuffer.elementAt(i));
        }
        // The text is split into trimmed, non-blank lines at every element end, before the name
        // is checked, but only the three location branches use them: one location a line.
        Vector lines = new Vector();
        String[] allLines = text.toString().split("\n");
        for (int i=0;i<allLines.length;i++)
        {
            if(allLines[i].trim().length() != 0)
                lines.add(allLines[i].trim());
        }
        String[] infoToTx = (String[])lines.toArray(new String[lines.size()]);
        // Closing a component sets the index to -1 to mark that no component is current, and
        // discards any stray text.
        if(qName.compareTo("BUSINESS_ROLE")==0 || qName.compareTo("BUSINESS_RELATIONSHIP")==0)
        {
            currentComponentIndex = (short)-1;
            textBuffer =  new Vector();
        }
        else 
        {
            // A DESCRIPTION seen while the index is -1 lies outside any component, like the
            // project description, and falls through to the final else, which discards it. Inside
            // a component the whole trimmed text is stored, empty for an empty description.
            if(qName.compareTo("DESCRIPTION")==0 && currentComponentIndex!=(short)-1)
            {
                // inResources is true between the start and end of RESOURCES, so a description
                // read there belongs to link currentLinkId rather than to the component itself.
                if(inResources)
                {
                    ((BusinessModelComponent)businessModelComponents.elementAt(currentComponentIndex)).SetBusModComp_1_ResDescription(text.toString().trim(),currentLinkId);
                }
                else
                {
                    ((BusinessModelComponent)businessModelComponents.elementAt(currentComponentIndex)).SetBusModCompDescription(text.toString().trim());
                }
                // Resetting here lets the next element collect its text into an empty buffer.
                textBuffer = new Vector();
            }
            else
            {
                // Location elements must sit inside a component: unlike DESCRIPTION, the index is
                // used without a -1 check, and elementAt(-1) throws, which LoadProject reports as
                // code 12.
                if(qName.compareTo("SOURCE_LOCATION")==0)
                {
                    if(inResources)
                    {
                        ((BusinessModelComponent)businessModelComponents.elementAt(currentComponentIndex)).SetBusModComp_1_ResSourceLoc(infoToTx,currentLinkId);
                    }
                    else
                    {
                        ((BusinessModelComponent)businessModelComponents.elementAt(currentComponentIndex)).SetBusModCompSourceLoc(infoToTx);
                    }
                    textBuffer = new Vector();
                }
                else
                {
                    if(qName.compareTo("BINARY_LOCATION")==0)
                    {
                        if(inResources)
                        {
                            ((BusinessModelComponent)businessModelComponents.elementAt(currentComponentIndex)).SetBusModComp_1_ResBinaryLoc(infoToTx,currentLinkId);
                        }
                        else
                        {
                            ((BusinessModelComponent)businessModelComponents.elementAt(currentComponentIndex)).SetBusModCompBinaryLoc(infoToTx);
                        }
                        textBuffer= new Vector();
                    }
                    else 
                    {
                        if(qName.compareTo("DOCUMENTATION_LOCATION")==0)
                        {
                            if(inResources)
                            {
                                ((BusinessModelComponent)businessModelComponents.elementAt(currentComponentIndex)).SetBusModComp_1_ResDocLoc(infoToTx,currentLinkId);
                            }
                            else
                            {
                                ((BusinessModelComponent)businessModelComponents.elementAt(currentComponentIndex)).SetBusModCompDocLoc(infoToTx);
                            }
                            textBuffer= new Vector();
                        }
                        else
                        {
                            // Clearing inResources before the call means any later DESCRIPTION or
                            // location element goes back to the component's own setters.
                            if(qName.compareTo("RESOURCES")==0)
                            {
                                // Once here, we finished all work related to current Business Model Component.
                                // Now we're ready tu update Business Model Component with indexes to resources.
                                inResources = false;
                                // This method has to be run here, it must be run only once!
                                ((BusinessModelComponent)businessModelComponents.get(currentComponentIndex)).SetBusModCompIDLinks();
                            }
                            else
                            {
                                if(qName.compareTo("ID_BUS_COMP_LINK")==0)
                                {
                                    // Only the link id is reset here, not the buffer, because the
                                    // link's nested elements already emptied the buffer when they
                                    // closed.
                                    currentLinkId = (short)-1;
                                }
                                else
                                {
                                    // Any other element, such as COMMERCIAL_MODEL,
                                    // ARCHITECTURAL_MODEL or BUSINESS_MODEL, has its text
                                    // discarded here, so those values are not loaded by this
                                    // handler.
                                    textBuffer= new Vector();
                                }
                            }
                        }
                    }
                }
            }
        }
    }// end 'endElement' method
    
    /**
     * SAX Parser event. This method is called when reaching the start of element.
     * Upon start of BUSINESS_ROLE or BUSINESS_RELATIONSHIP element the method updates values
     * in the referred Business Model Component; upon start of RESOURCES it marks that resources
     * are being loaded, and upon start of ID_BUS_COMP_LINK it registers the linked resource.
     * @param namespaceURI the namespace URI (not used just to comply with the protocol).
     * @param sName the local name (not used just to comply with the protocol).
     * @param qName the qualified name of the current element.
     * @param attrs the attributes of the current element.
     * @throws SAXException
     */
    public void startElement(String namespaceURI, String sName, String qName,  Attributes attrs) throws SAXException
    {
        if(qName.compareTo("BUSINESS_ROLE")==0 || qName.compareTo("BUSINESS_RELATIONSHIP")==0)
        {
            // A missing ID_BUS_COMP makes getValue return null, and substring then throws; a
            // non-numeric remainder makes the Short constructor throw NumberFormatException.
            // Either one ends the parse and is reported as code 12.
            String busModCompID = attrs.getValue("ID_BUS_COMP");
            // For example, "ID3" gives the substring "3" and index 3; the index must be below the
            // list size, or elementAt throws.
            currentComponentIndex = new Short(busModCompID.substring(2)).shortValue();
            
            // Only TRUE sets the flag; any other value leaves the component's active state
            // unchanged, since SetIsActive(false) is never called here.
            if(attrs.getValue("IS_ACTIVE").compareTo("TRUE")==0)
            {
                ((BusinessModelComponent)businessModelComponents.elementAt(currentComponentIndex)).SetIsActive(true);
            }
            // The element name alone decides the role flag, and it is set in both directions, so a
            // previously loaded value is overwritten.
            if(qName.compareTo("BUSINESS_ROLE")==0)
            {
                ((BusinessModelComponent)businessModelComponents.elementAt(currentComponentIndex)).SetIsBusinessRole(true);
            }
            else
            {
                ((BusinessModelComponent)businessModelComponents.elementAt(currentComponentIndex)).SetIsBusinessRole(false);
            }
        }
        else
        {
            if(qName.compareTo("RESOURCES")==0)
            {
                // This flag routes the following DESCRIPTION and location elements to the link
                // setters until RESOURCES ends.
                inResources = true;
            }
            else
            {
                if(qName.compareTo("ID_BUS_COMP_LINK")==0)
                {
                    String busModCompIDLink = attrs.getValue("ID_BUS_COMP");
                    // The link id is parsed the same way as a component id, so "ID12" gives 12.
                    // The link is registered on the current component before its nested elements
                    // are read, and those elements' setters then receive currentLinkId as their
                    // key.
                    currentLinkId = new Short(busModCompIDLink.substring(2)).shortValue();
                    ((BusinessModelComponent)businessModelComponents.elementAt(currentComponentIndex)).SetBusModComp_1_Resource(currentLinkId);
                }
            }
        }
    }// end startElement method

    /**
     * SAX Parser event. This method is called when reaching character data inside an element.
     * The method saves character data in the SAX Parser buffer (textBuffer).
     * @param buf the array of characters to use while parsing.
     * @param offset the initial position of the array.
     * @param len the number of characters to use from the array.
     * @throws SAXException
     */
    public void characters(char[] buf,int  offset, int  len) throws SAXException 
    {
        // SAX may split one text node across several calls anywhere, so each call's text is
        // stored as it is and endElement joins it; whitespace-only text, such as indentation
        // between elements, ends as blank lines that endElement drops.
        String newData = new String(buf, offset, len);
        
        textBuffer.add(newData);
    }// end 'characters' method

}
