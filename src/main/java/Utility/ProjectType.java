/*
 * Declares the numeric codes and display labels for a project's commercial model, architectural
 * model and business-model components, along with a setter and getter for a short array of
 * project-type values. Every group of codes has an Any value of -1, and prjTypeDescription holds
 * one row of labels per group.
 */
package Utility;

/**
 * Fields declared in an interface are implicitly public, static and final, so every implementer
 * and caller sees the same constants.
 */
public interface ProjectType
{
    // inits the PrjType array to user choice or default
    void SetProjectType(short[] argPrjType);

    // returns the PrjType array.
    short[] GetProjectType();

    /**
     * Counts the role codes, which run from 0 to 3 (Consumer through Connectivity Provider).
     */
    final static short numBusinessRole = 4;

    /**
     * Counts the relationship codes, which run from 4 to 16, giving 13 values; together with the 4
     * roles that makes codes 0 to 16.
     */
    final static short numBusinessRelationship = 13;

    /**
     * Any is -1 in every group, so it cannot collide with a real code, since real codes start at
     * 0.
     */
    final static short COMMERCIAL_MODEL_ANY = -1;

    final static short COMMERCIAL_MODEL_GAMES = 0;

    final static short COMMERCIAL_MODEL_HOME_EDUCATION = 1;

    final static short COMMERCIAL_MODEL_MULTIMEDIA = 2;

    final static short COMMERCIAL_MODEL_NETWORK_INTERNET = 3;

    final static short COMMERCIAL_MODEL_OFFICE_BUSINESS = 4;

    final static short COMMERCIAL_MODEL_SOFTWARE_DEVELOPMENT = 5;

    final static short COMMERCIAL_MODEL_SYSTEM_UTILITIES = 6;

    final static short COMMERCIAL_MODEL_OTHER = 7;

    final static short ARCHITECTURAL_MODEL_ANY = -1;

    final static short ARCHITECTURAL_MODEL_1TIER = 0;

    final static short ARCHITECTURAL_MODEL_2TIER = 1;

    final static short ARCHITECTURAL_MODEL_3TIER = 2;

    final static short ARCHITECTURAL_MODEL_4TIER = 3;

    final static short ARCHITECTURAL_MODEL_MORETIER = 4;

    final static short BUSINESS_MODEL_COMPONENT_ANY = -1;

    final static short BUSINESS_MODEL_ROLE_CONSUMER = 0;

    final static short BUSINESS_MODEL_ROLE_SERVICE_CONTENT_PROVIDER = 1;

    final static short BUSINESS_MODEL_ROLE_BROKER = 2;

    final static short BUSINESS_MODEL_ROLE_CONNECTIVITY_PROVIDER = 3;

    /**
     * Relationship codes continue on from the role codes instead of restarting at 0, so a single
     * range covers both kinds.
     */
    final static short BUSINESS_MODEL_RELATIONSHIP_BROKERAGE_CONSUMER = 4;

    final static short BUSINESS_MODEL_RELATIONSHIP_BROKERAGE_SERV_CONT_PROVIDER = 5;

    final static short BUSINESS_MODEL_RELATIONSHIP_BROKERAGE_CONNECTIVITY_PROVIDER = 6;

    final static short BUSINESS_MODEL_RELATIONSHIP_BROKERAGE_BROKER = 7;

    final static short BUSINESS_MODEL_RELATIONSHIP_SERVICE_USAGE_SERV_CONT_PROV = 8;

    final static short BUSINESS_MODEL_RELATIONSHIP_ACCESS_MANAGEMENT = 9;

    final static short BUSINESS_MODEL_RELATIONSHIP_3rdPARTY_SERVICE_PROVISIONING = 10;

    final static short BUSINESS_MODEL_RELATIONSHIP_USAGE_NET_SERVICES_SERV_CONT_PROVIDER = 11;

    final static short BUSINESS_MODEL_RELATIONSHIP_USAGE_NET_SERVICES_CONSUMER = 12;

    final static short BUSINESS_MODEL_RELATIONSHIP_SERVICE_USAGE_CONNECTIVITY_PROV = 13;

    final static short BUSINESS_MODEL_RELATIONSHIP_USAGE_NET_SERVICES_CONNECTIVITY_PROVIDER = 14;

    /**
     * The two codes ending in BIS pair with codes 7 and 14: their labels are marked End, and the
     * labels for 7 and 14 are marked Start.
     */
    final static short BUSINESS_MODEL_RELATIONSHIP_BROKERAGE_BROKER_BIS = 15;

    final static short BUSINESS_MODEL_RELATIONSHIP_USAGE_NET_SERVICES_CONNECTIVITY_PROVIDER_BIS = 16;

    /**
     * Rows 0 and 1 begin with Any, so code c has its label at c+1; for example
     * ARCHITECTURAL_MODEL_3TIER (2) gives "3-Tiers". Row 2 has 19 labels. A role code c sits at
     * c+1, but a relationship code c sits at c+2 because "Any Business Relationship" takes index
     * 5. So code 4 gives index 6, "Brokerage (Consumer)", and code 16 gives index 18.
     */
    final static String[][] prjTypeDescription =
    {
            // Commercial model
        {
                "Any","Games","Home & Education Tools","Multimedia Tools","Network & Internet Tools",
                "Office & Business Tools","Software Development Tools","System & Utilities Tools",
                "Other Tools"
        },
                // Architectural model
        {
                "Any","1-Tier","2-Tiers","3-Tiers","4-Tiers","More-Tiers"
        },
        {
                // Business roles
                "Any Business Role","Consumer","Service-Content Provider","Broker","Connectivity Provider",
                // Business relationships
                "Any Business Relationship","Brokerage (Consumer)","Brokerage (S.-C.Provider)",
                "Brokerage (Conn.Provider)","Brokerage (Broker)(Start)","Service Usage (S.C.Provider)",
                "Access Management","3rd Party Service Provisioning","Usage of Net.Services (S./C.Provider)",
                "Usage of Net.Services (Consumer)","Service Usage (Conn.Provider)",
                "Usage of Net.Services (Conn.Provider)(Start)","Brokerage (Broker)(End)",
                "Usage of Net.Services (Conn.Provider)(End)"
        }

    };

}
