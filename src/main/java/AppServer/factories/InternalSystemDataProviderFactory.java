/*
 * Builds the lists of content variations (manuals, trouble codes, wiring diagrams, diagnosis and
 * so on) offered for a group of SYSTEM_INFO entries, and answers whether any such variations
 * exist. Each get method works in one of two modes. With the all flag set, or with no usable
 * selection, it asks every system in order and keeps only the non-empty results, each wrapped with
 * its source. Otherwise it returns a single wrapper for the selected system. The aggregating mode
 * also empties the caller's variation-text Vector, which this object holds by reference. The exist
 * methods always scan every system with all set to true and stop at the first hit.
 */
package AppServer.factories;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.CommunicationInterfaceApplication.DIAGNOSIS_SYSTEM_INFO;
import AppServer.business_logic.CommunicationInterfaceApplication.DIAGNOSIS_SYSTEM_INFO_CONTAINER;
import AppServer.business_logic.CommunicationInterfaceApplication.SYSTEM_INFO;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.DiagnosisVariation;
import AppServer.interface_logic.SystemVariation;
import AppServer.interface_logic.Variation;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Each method reads the state fixed by the constructor; only selectedSystemInfoVariationTexts
 * changes afterwards, and only by being cleared.
 */
public class InternalSystemDataProviderFactory {

    /**
     * Iterated front to back by every method, so it must be non-null, and its order fixes the
     * order of the aggregated results.
     */
    private SYSTEM_INFO[] systemInfos;
    /**
     * Stays null unless the constructor finds a matching entry in systemInfos; a null value forces
     * every get method into the aggregating branch.
     */
    private SYSTEM_INFO selectedSystemInfo;
    /**
     * The caller's Vector, kept as the same object, so clearing it here empties the caller's copy
     * too; it must be non-null before any aggregating branch runs.
     */
    private Vector selectedSystemInfoVariationTexts;

    /**
     * Accepts the proposed selection only when it refers to the same reference system as one of
     * the listed systems; otherwise the selection is dropped silently.
     */
    public InternalSystemDataProviderFactory( SYSTEM_INFO[] systemInfos, SYSTEM_INFO selectedSystemInfo, Vector selectedSystemInfoVariationTexts ){
        this.systemInfos = systemInfos;
        // A null selection skips the search entirely and leaves selectedSystemInfo null.
        if( selectedSystemInfo != null ){
            // Matching uses == on the objects returned by getReferenceSystemInfo, so two distinct
            // SYSTEM_INFO objects that return the same reference object match. Two reference
            // objects that are merely equal do not.
            for( int i=0 ; i < systemInfos.length ; i++ )
                if( systemInfos[i].getReferenceSystemInfo() == selectedSystemInfo.getReferenceSystemInfo() ){
                    // The argument itself is stored, not the matching array element, so a
                    // selection that is a different object with the same reference system is kept
                    // as given.
                    this.selectedSystemInfo = selectedSystemInfo;
                    // One match is enough to accept the selection; later entries are not examined.
                    break;
                }
        }
        // Assigned even when the selection was rejected, because the aggregating branches clear it
        // later.
        this.selectedSystemInfoVariationTexts = selectedSystemInfoVariationTexts;
    }

    /*
     * begin of "get..Variations" methods
     */
    public SystemVariation[] getManualsVariations( boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        // A set all flag overrides a valid selection. Both all=false with no match and all=true
        // take this path, and the flag is still forwarded to each system below.
        if( all || selectedSystemInfo == null ) {
            // Collects one wrapper per system that returned at least one variation; it stays empty
            // when systemInfos is empty.
            Vector variations = new Vector();

            for( int i=0 ; i < systemInfos.length ; i++ ) {
                // Any PDAppServerException thrown here leaves the method before the reset below
                // runs, so the texts Vector keeps its contents on failure.
                Variation[] v = systemInfos[i].getManualsVariations( all, session, params, xmlContainer );
                // Systems with no variations are left out, so with three systems returning 2, 0
                // and 1 variations the result holds two wrappers, for the first and third systems
                // in that order.
                if( v.length != 0 ) variations.add( new SystemVariation( v, systemInfos[i] ) );
            }//for

            // toArray with a zero-length SystemVariation array returns an array of that element
            // type, which is why the cast holds.
            SystemVariation[] _variations = (SystemVariation[])variations.toArray( new SystemVariation[0] );
            // Clearing happens only after all systems were queried successfully and only in this
            // branch; callers see an emptied texts Vector after every aggregating call.
            resetSystemInfoVariationTexts( _variations );
            return _variations;

        }//if

        // The selected-system branch has no length check, so the result always has exactly one
        // entry, possibly wrapping an empty array, and the texts Vector is not touched.
        return new SystemVariation[]{ new SystemVariation( selectedSystemInfo.getManualsVariations( all, session, params, xmlContainer ), selectedSystemInfo )};

    }//getManualsVariations

    /**
     * Same two-mode pattern as getManualsVariations, applied to accessing-trouble-codes content on
     * each SYSTEM_INFO.
     */
    public SystemVariation[] getAccessingTroubleCodesVariations( boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        if( all || selectedSystemInfo == null ) {
            Vector variations = new Vector();

            for( int i=0 ; i < systemInfos.length ; i++ ) {
                Variation[] v = systemInfos[i].getAccessingTroubleCodesVariations( all, session, params, xmlContainer );
                if( v.length != 0 ) variations.add( new SystemVariation( v, systemInfos[i] ) );
            }//for

            SystemVariation[] _variations = (SystemVariation[])variations.toArray( new SystemVariation[0] );
            resetSystemInfoVariationTexts( _variations );
            return _variations;

        }//if

        return new SystemVariation[]{ new SystemVariation( selectedSystemInfo.getAccessingTroubleCodesVariations( all, session, params, xmlContainer ), selectedSystemInfo )};

    }//getAccessingTroubleCodesVariations

    /**
     * Component descriptions follow the same path: at most systemInfos.length entries when
     * aggregating, exactly one when a selection is in force and all is false.
     */
    public SystemVariation[] getComponentDescriptionVariations( boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        if( all || selectedSystemInfo == null ) {
            Vector variations = new Vector();

            for( int i=0 ; i < systemInfos.length ; i++ ) {
                Variation[] v = systemInfos[i].getComponentDescriptionVariations( all, session, params, xmlContainer );
                if( v.length != 0 ) variations.add( new SystemVariation( v, systemInfos[i] ) );
            }//for

            SystemVariation[] _variations = (SystemVariation[])variations.toArray( new SystemVariation[0] );
            resetSystemInfoVariationTexts( _variations );
            return _variations;

        }//if

        return new SystemVariation[]{ new SystemVariation( selectedSystemInfo.getComponentDescriptionVariations( all, session, params, xmlContainer ), selectedSystemInfo )};

    }//getComponentDescriptionVariations

    /**
     * Component locations use the identical flow; only the per-system getter differs, so changes
     * to the mode logic must be mirrored across all these methods.
     */
    public SystemVariation[] getComponentLocationVariations( boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        if( all || selectedSystemInfo == null ) {
            Vector variations = new Vector();

            for( int i=0 ; i < systemInfos.length ; i++ ) {
                Variation[] v = systemInfos[i].getComponentLocationVariations( all, session, params, xmlContainer );
                if( v.length != 0 ) variations.add( new SystemVariation( v, systemInfos[i] ) );
            }//for

            SystemVariation[] _variations = (SystemVariation[])variations.toArray( new SystemVariation[0] );
            resetSystemInfoVariationTexts( _variations );
            return _variations;

        }//if

        return new SystemVariation[]{ new SystemVariation( selectedSystemInfo.getComponentLocationVariations( all, session, params, xmlContainer ), selectedSystemInfo )};

    }//getComponentLocationVariations

    /**
     * General procedures: an empty systemInfos yields an empty array here, and the texts Vector is
     * still cleared.
     */
    public SystemVariation[] getGeneralProcedureVariations( boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        if( all || selectedSystemInfo == null ) {
            Vector variations = new Vector();

            for( int i=0 ; i < systemInfos.length ; i++ ) {
                Variation[] v = systemInfos[i].getGeneralProcedureVariations( all, session, params, xmlContainer );
                if( v.length != 0 ) variations.add( new SystemVariation( v, systemInfos[i] ) );
            }//for

            SystemVariation[] _variations = (SystemVariation[])variations.toArray( new SystemVariation[0] );
            resetSystemInfoVariationTexts( _variations );
            return _variations;

        }//if

        return new SystemVariation[]{ new SystemVariation( selectedSystemInfo.getGeneralProcedureVariations( all, session, params, xmlContainer ), selectedSystemInfo )};

    }//getGeneralProcedureVariations

    /**
     * Pin information: the selected branch may return one wrapper around zero variations, whereas
     * the aggregating branch never returns a wrapper with zero variations.
     */
    public SystemVariation[] getPinInformationVariations( boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        if( all || selectedSystemInfo == null ) {
            Vector variations = new Vector();

            for( int i=0 ; i < systemInfos.length ; i++ ) {
                Variation[] v = systemInfos[i].getPinInformationVariations( all, session, params, xmlContainer );
                if( v.length != 0 ) variations.add( new SystemVariation( v, systemInfos[i] ) );
            }//for

            SystemVariation[] _variations = (SystemVariation[])variations.toArray( new SystemVariation[0] );
            resetSystemInfoVariationTexts( _variations );
            return _variations;

        }//if

        return new SystemVariation[]{ new SystemVariation( selectedSystemInfo.getPinInformationVariations( all, session, params, xmlContainer ), selectedSystemInfo )};

    }//getPinInformationVariations

    /**
     * Safety precautions follow the same two modes; the all flag is passed unchanged to each
     * system, so its meaning inside SYSTEM_INFO is preserved.
     */
    public SystemVariation[] getSafetyPrecautionsVariations( boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        if( all || selectedSystemInfo == null ) {
            Vector variations = new Vector();

            for( int i=0 ; i < systemInfos.length ; i++ ) {
                Variation[] v = systemInfos[i].getSafetyPrecautionsVariations( all, session, params, xmlContainer );
                if( v.length != 0 ) variations.add( new SystemVariation( v, systemInfos[i] ) );
            }//for

            SystemVariation[] _variations = (SystemVariation[])variations.toArray( new SystemVariation[0] );
            resetSystemInfoVariationTexts( _variations );
            return _variations;

        }//if

        return new SystemVariation[]{ new SystemVariation( selectedSystemInfo.getSafetyPrecautionsVariations( all, session, params, xmlContainer ), selectedSystemInfo )};

    }//getSafetyPrecautionsVariations

    /**
     * System layouts: the result order matches systemInfos order because the Vector is filled by a
     * single forward loop.
     */
    public SystemVariation[] getSystemLayoutVariations( boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        if( all || selectedSystemInfo == null ) {
            Vector variations = new Vector();

            for( int i=0 ; i < systemInfos.length ; i++ ) {
                Variation[] v = systemInfos[i].getSystemLayoutVariations( all, session, params, xmlContainer );
                if( v.length != 0 ) variations.add( new SystemVariation( v, systemInfos[i] ) );
            }//for

            SystemVariation[] _variations = (SystemVariation[])variations.toArray( new SystemVariation[0] );
            resetSystemInfoVariationTexts( _variations );
            return _variations;

        }//if

        return new SystemVariation[]{ new SystemVariation( selectedSystemInfo.getSystemLayoutVariations( all, session, params, xmlContainer ), selectedSystemInfo )};

    }//getSystemLayoutVariations

    /**
     * Trouble shooter variations use the same pattern; an exception from any system aborts the
     * whole aggregation, with no partial result returned.
     */
    public SystemVariation[] getTroubleShooterVariations( boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        if( all || selectedSystemInfo == null ) {
            Vector variations = new Vector();

            for( int i=0 ; i < systemInfos.length ; i++ ) {
                Variation[] v = systemInfos[i].getTroubleShooterVariations( all, session, params, xmlContainer );
                if( v.length != 0 ) variations.add( new SystemVariation( v, systemInfos[i] ) );
            }//for

            SystemVariation[] _variations = (SystemVariation[])variations.toArray( new SystemVariation[0] );
            resetSystemInfoVariationTexts( _variations );
            return _variations;

        }//if

        return new SystemVariation[]{ new SystemVariation( selectedSystemInfo.getTroubleShooterVariations( all, session, params, xmlContainer ), selectedSystemInfo )};

    }//getTroubleShooterVariations

    /**
     * Trouble codes follow the same two modes, with the reset running only in the aggregating
     * branch.
     */
    public SystemVariation[] getTroubleCodesVariations( boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        if( all || selectedSystemInfo == null ) {
            Vector variations = new Vector();

            for( int i=0 ; i < systemInfos.length ; i++ ) {
                Variation[] v = systemInfos[i].getTroubleCodesVariations( all, session, params, xmlContainer );
                if( v.length != 0 ) variations.add( new SystemVariation( v, systemInfos[i] ) );
            }//for

            SystemVariation[] _variations = (SystemVariation[])variations.toArray( new SystemVariation[0] );
            resetSystemInfoVariationTexts( _variations );
            return _variations;

        }//if

        return new SystemVariation[]{ new SystemVariation( selectedSystemInfo.getTroubleCodesVariations( all, session, params, xmlContainer ), selectedSystemInfo )};

    }//getTroubleCodesVariations

    /**
     * Wiring diagrams: with a selection and all=false, exactly one system is queried; otherwise
     * every listed system is queried.
     */
    public SystemVariation[] getWiringDiagramVariations( boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        if( all || selectedSystemInfo == null ) {
            Vector variations = new Vector();

            for( int i=0 ; i < systemInfos.length ; i++ ) {
                Variation[] v = systemInfos[i].getWiringDiagramVariations( all, session, params, xmlContainer );
                if( v.length != 0 ) variations.add( new SystemVariation( v, systemInfos[i] ) );
            }//for

            SystemVariation[] _variations = (SystemVariation[])variations.toArray( new SystemVariation[0] );
            resetSystemInfoVariationTexts( _variations );
            return _variations;

        }//if

        return new SystemVariation[]{ new SystemVariation( selectedSystemInfo.getWiringDiagramVariations( all, session, params, xmlContainer ), selectedSystemInfo )};

    }//getWiringDiagramVariations

    /**
     * Parallel diagnosis data lives on a DIAGNOSIS_SYSTEM_INFO obtained from each system rather
     * than on SYSTEM_INFO itself, and results are wrapped as DiagnosisVariation.
     */
    public DiagnosisVariation[] getParallelDiagnosisVariations( boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        if( all || selectedSystemInfo == null ) {
            Vector variations = new Vector();

            for( int i=0 ; i < systemInfos.length ; i++ ) {
                // Asks the system for its diagnosis instance, passing the wanted class and its
                // container class; a null answer means the system has none.
                DIAGNOSIS_SYSTEM_INFO diagnosisSystemInfo = (DIAGNOSIS_SYSTEM_INFO)systemInfos[i].getSpecialInstance( DIAGNOSIS_SYSTEM_INFO.class, DIAGNOSIS_SYSTEM_INFO_CONTAINER.class );
                // Systems without a diagnosis instance contribute nothing, so a list of systems
                // where none has one yields an empty array.
                if( diagnosisSystemInfo == null ) continue;
                Variation[] v = diagnosisSystemInfo.getParallelDiagnosisVariations( all, session, params, xmlContainer );
                // The wrapper records the diagnosis instance, not the SYSTEM_INFO it came from.
                if( v.length != 0 ) variations.add( new DiagnosisVariation( v, diagnosisSystemInfo ) );
            }//for

            DiagnosisVariation[] _variations = (DiagnosisVariation[])variations.toArray( new DiagnosisVariation[0] );
            // The texts Vector is cleared for diagnosis results just as for plain system results.
            resetSystemInfoVariationTexts( _variations );
            return _variations;

        }//if

        // As in the aggregating branch, a selected system without a diagnosis instance is
        // skipped, giving an empty result.
        DIAGNOSIS_SYSTEM_INFO selectedDiagnosisSystemInfo = (DIAGNOSIS_SYSTEM_INFO)selectedSystemInfo.getSpecialInstance( DIAGNOSIS_SYSTEM_INFO.class, DIAGNOSIS_SYSTEM_INFO_CONTAINER.class );
        if( selectedDiagnosisSystemInfo == null ) return new DiagnosisVariation[0];
        // Unlike the aggregating branch, this returns one entry even when the diagnosis instance
        // reports no variations.
        return new DiagnosisVariation[]{ new DiagnosisVariation( selectedDiagnosisSystemInfo.getParallelDiagnosisVariations( all, session, params, xmlContainer ), selectedDiagnosisSystemInfo )};

    }//getParallelDiagnosisVariations

    /**
     * Repair times use the plain SYSTEM_INFO getter in both modes, with the same skip-empty rule
     * when aggregating.
     */
    public SystemVariation[] getRepairTimesVariations( boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        if( all || selectedSystemInfo == null ) {
            Vector variations = new Vector();

            for( int i=0 ; i < systemInfos.length ; i++ ) {
                Variation[] v = systemInfos[i].getRepairTimesVariations( all, session, params, xmlContainer );
                if( v.length != 0 ) variations.add( new SystemVariation( v, systemInfos[i] ) );
            }//for

            SystemVariation[] _variations = (SystemVariation[])variations.toArray( new SystemVariation[0] );
            resetSystemInfoVariationTexts( _variations );
            return _variations;

        }//if

        return new SystemVariation[]{ new SystemVariation( selectedSystemInfo.getRepairTimesVariations( all, session, params, xmlContainer ), selectedSystemInfo )};

    }//getRepairTimesVariations

    /**
     * Serial diagnosis mirrors getParallelDiagnosisVariations, calling the serial getter on each
     * diagnosis instance.
     */
    public DiagnosisVariation[] getSerialDiagnosisVariations( boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        if( all || selectedSystemInfo == null ) {
            Vector variations = new Vector();

            for( int i=0 ; i < systemInfos.length ; i++ ) {
                // The lookup runs once per system on every call; no instance is cached between
                // calls.
                DIAGNOSIS_SYSTEM_INFO diagnosisSystemInfo = (DIAGNOSIS_SYSTEM_INFO)systemInfos[i].getSpecialInstance( DIAGNOSIS_SYSTEM_INFO.class, DIAGNOSIS_SYSTEM_INFO_CONTAINER.class );
                if( diagnosisSystemInfo == null ) continue;
                Variation[] v = diagnosisSystemInfo.getSerialDiagnosisVariations( all, session, params, xmlContainer );
                if( v.length != 0 ) variations.add( new DiagnosisVariation( v, diagnosisSystemInfo ) );
            }//for

            DiagnosisVariation[] _variations = (DiagnosisVariation[])variations.toArray( new DiagnosisVariation[0] );
            resetSystemInfoVariationTexts( _variations );
            return _variations;

        }//if

        // As in the parallel case, a selected system without a diagnosis instance is skipped,
        // giving an empty result.
        DIAGNOSIS_SYSTEM_INFO selectedDiagnosisSystemInfo = (DIAGNOSIS_SYSTEM_INFO)selectedSystemInfo.getSpecialInstance( DIAGNOSIS_SYSTEM_INFO.class, DIAGNOSIS_SYSTEM_INFO_CONTAINER.class );
        if( selectedDiagnosisSystemInfo == null ) return new DiagnosisVariation[0];
        return new DiagnosisVariation[]{ new DiagnosisVariation( selectedDiagnosisSystemInfo.getSerialDiagnosisVariations( all, session, params, xmlContainer ), selectedDiagnosisSystemInfo )};

    }//getSerialDiagnosisVariations

    /**
     * Test values follow the plain two-mode pattern over SYSTEM_INFO.
     */
    public SystemVariation[] getTestValuesVariations( boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        if( all || selectedSystemInfo == null ) {
            Vector variations = new Vector();

            for( int i=0 ; i < systemInfos.length ; i++ ) {
                Variation[] v = systemInfos[i].getTestValuesVariations( all, session, params, xmlContainer );
                if( v.length != 0 ) variations.add( new SystemVariation( v, systemInfos[i] ) );
            }//for

            SystemVariation[] _variations = (SystemVariation[])variations.toArray( new SystemVariation[0] );
            resetSystemInfoVariationTexts( _variations );
            return _variations;

        }//if

        return new SystemVariation[]{ new SystemVariation( selectedSystemInfo.getTestValuesVariations( all, session, params, xmlContainer ), selectedSystemInfo )};

    }//getTestValuesVariations

    /**
     * Tips and information follow the same pattern; the reset again clears the shared texts Vector
     * after a successful aggregation.
     */
    public SystemVariation[] getTipsAndInformationsVariations( boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        if( all || selectedSystemInfo == null ) {
            Vector variations = new Vector();

            for( int i=0 ; i < systemInfos.length ; i++ ) {
                Variation[] v = systemInfos[i].getTipsAndInformationsVariations( all, session, params, xmlContainer );
                if( v.length != 0 ) variations.add( new SystemVariation( v, systemInfos[i] ) );
            }//for

            SystemVariation[] _variations = (SystemVariation[])variations.toArray( new SystemVariation[0] );
            resetSystemInfoVariationTexts( _variations );
            return _variations;

        }//if

        return new SystemVariation[]{ new SystemVariation( selectedSystemInfo.getTipsAndInformationsVariations( all, session, params, xmlContainer ), selectedSystemInfo )};

    }//getTipsAndInformationsVariations

    /**
     * Despite the name, manual diagnosis is read straight from SYSTEM_INFO with no
     * diagnosis-instance lookup, so systems lacking one still contribute here.
     */
    public SystemVariation[] getManualDiagnosisVariations( boolean all, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        if( all || selectedSystemInfo == null ) {
            Vector variations = new Vector();

            for( int i=0 ; i < systemInfos.length ; i++ ) {
                Variation[] v = systemInfos[i].getManualDiagnosisVariations( all, session, params, xmlContainer );
                if( v.length != 0 ) variations.add( new SystemVariation( v, systemInfos[i] ) );
            }//for

            SystemVariation[] _variations = (SystemVariation[])variations.toArray( new SystemVariation[0] );
            resetSystemInfoVariationTexts( _variations );
            return _variations;

        }//if

        return new SystemVariation[]{ new SystemVariation( selectedSystemInfo.getManualDiagnosisVariations( all, session, params, xmlContainer ), selectedSystemInfo )};

    }//getManualDiagnosisVariations
    /*
     * end of "get..Variations" methods
     */

    /*
     * begin of "exist..Variations" methods
     */
    public boolean existManualsVariations( Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        // Exist checks ignore the selection and always request all variations, so they can report
        // true even when the selected system alone has none.
        for( int i=0 ; i < systemInfos.length ; i++ ) {
            Variation[] v = systemInfos[i].getManualsVariations( true, session, params, xmlContainer );
            // Returns at the first system with any variation; later systems are not queried, so
            // their exceptions cannot surface after a hit.
            if( v.length != 0 ) return true;
        }//for

        // Reached when systemInfos is empty or every system returned an empty array; the texts
        // Vector is never cleared by exist checks.
        return false;

    }//existManualsVariations

    /**
     * Accessing trouble codes: same early-exit scan over all systems with all set to true.
     */
    public boolean existAccessingTroubleCodesVariations( Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        for( int i=0 ; i < systemInfos.length ; i++ ) {
            Variation[] v = systemInfos[i].getAccessingTroubleCodesVariations( true, session, params, xmlContainer );
            if( v.length != 0 ) return true;
        }//for

        return false;

    }//existAccessingTroubleCodesVariations

    /**
     * Component descriptions: true as soon as one system reports at least one variation.
     */
    public boolean existComponentDescriptionVariations( Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        for( int i=0 ; i < systemInfos.length ; i++ ) {
            Variation[] v = systemInfos[i].getComponentDescriptionVariations( true, session, params, xmlContainer );
            if( v.length != 0 ) return true;
        }//for

        return false;

    }//existComponentDescriptionVariations

    /**
     * Component locations: the same scan, ignoring the selection.
     */
    public boolean existComponentLocationVariations( Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        for( int i=0 ; i < systemInfos.length ; i++ ) {
            Variation[] v = systemInfos[i].getComponentLocationVariations( true, session, params, xmlContainer );
            if( v.length != 0 ) return true;
        }//for

        return false;

    }//existComponentLocationVariations

    /**
     * General procedures: an empty system list gives false without calling anything.
     */
    public boolean existGeneralProcedureVariations( Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        for( int i=0 ; i < systemInfos.length ; i++ ) {
            Variation[] v = systemInfos[i].getGeneralProcedureVariations( true, session, params, xmlContainer );
            if( v.length != 0 ) return true;
        }//for

        return false;

    }//existGeneralProcedureVariations

    /**
     * Pin information checks every system until the first non-empty result.
     */
    public boolean existPinInformationVariations( Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        for( int i=0 ; i < systemInfos.length ; i++ ) {
            Variation[] v = systemInfos[i].getPinInformationVariations( true, session, params, xmlContainer );
            if( v.length != 0 ) return true;
        }//for

        return false;

    }//existPinInformationVariations

    /**
     * Safety precautions follow the same early-exit scan.
     */
    public boolean existSafetyPrecautionsVariations( Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        for( int i=0 ; i < systemInfos.length ; i++ ) {
            Variation[] v = systemInfos[i].getSafetyPrecautionsVariations( true, session, params, xmlContainer );
            if( v.length != 0 ) return true;
        }//for

        return false;

    }//existSafetyPrecautionsVariations

    /**
     * System layouts: the same pattern, returning false only after all systems were asked.
     */
    public boolean existSystemLayoutVariations( Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        for( int i=0 ; i < systemInfos.length ; i++ ) {
            Variation[] v = systemInfos[i].getSystemLayoutVariations( true, session, params, xmlContainer );
            if( v.length != 0 ) return true;
        }//for

        return false;

    }//existSystemLayoutVariations

    /**
     * Trouble shooter: the same scan over all systems.
     */
    public boolean existTroubleShooterVariations( Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        for( int i=0 ; i < systemInfos.length ; i++ ) {
            Variation[] v = systemInfos[i].getTroubleShooterVariations( true, session, params, xmlContainer );
            if( v.length != 0 ) return true;
        }//for

        return false;

    }//existTroubleShooterVariations

    /**
     * Trouble codes: the same scan over all systems.
     */
    public boolean existTroubleCodesVariations( Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        for( int i=0 ; i < systemInfos.length ; i++ ) {
            Variation[] v = systemInfos[i].getTroubleCodesVariations( true, session, params, xmlContainer );
            if( v.length != 0 ) return true;
        }//for

        return false;

    }//existTroubleCodesVariations

    /**
     * Wiring diagrams: the same scan; any exception from a queried system propagates to the
     * caller.
     */
    public boolean existWiringDiagramVariations( Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        for( int i=0 ; i < systemInfos.length ; i++ ) {
            Variation[] v = systemInfos[i].getWiringDiagramVariations( true, session, params, xmlContainer );
            if( v.length != 0 ) return true;
        }//for

        return false;

    }//existWiringDiagramVariations

    /**
     * Serial diagnosis existence looks only at systems that expose a diagnosis instance.
     */
    public boolean existSerialDiagnosisVariations( Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        for( int i=0 ; i < systemInfos.length ; i++ ) {
            // Systems without the instance are skipped instead of counting as empty, so a list
            // where none has one gives false.
            DIAGNOSIS_SYSTEM_INFO diagnosisSystemInfo = (DIAGNOSIS_SYSTEM_INFO)systemInfos[i].getSpecialInstance( DIAGNOSIS_SYSTEM_INFO.class, DIAGNOSIS_SYSTEM_INFO_CONTAINER.class );
            if( diagnosisSystemInfo == null ) continue;
            Variation[] v = diagnosisSystemInfo.getSerialDiagnosisVariations( true, session, params, xmlContainer );
            if( v.length != 0 ) return true;
        }//for

        return false;

    }//existSerialDiagnosisVariations

    /**
     * Manual diagnosis existence is read from SYSTEM_INFO directly, matching
     * getManualDiagnosisVariations.
     */
    public boolean existManualDiagnosisVariations( Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        for( int i=0 ; i < systemInfos.length ; i++ ) {
            Variation[] v = systemInfos[i].getManualDiagnosisVariations( true, session, params, xmlContainer );
            if( v.length != 0 ) return true;
        }//for

        return false;

    }//existManualDiagnosisVariations

    /**
     * Tips and information use the same early-exit scan.
     */
    public boolean existTipsAndInformationsVariations( Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        for( int i=0 ; i < systemInfos.length ; i++ ) {
            Variation[] v = systemInfos[i].getTipsAndInformationsVariations( true, session, params, xmlContainer );
            if( v.length != 0 ) return true;
        }//for

        return false;

    }//existTipsAndInformationsVariations

    /**
     * Parallel diagnosis existence uses the same diagnosis-instance lookup and skip as the serial
     * check.
     */
    public boolean existParallelDiagnosisVariations( Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        for( int i=0 ; i < systemInfos.length ; i++ ) {
            DIAGNOSIS_SYSTEM_INFO diagnosisSystemInfo = (DIAGNOSIS_SYSTEM_INFO)systemInfos[i].getSpecialInstance( DIAGNOSIS_SYSTEM_INFO.class, DIAGNOSIS_SYSTEM_INFO_CONTAINER.class );
            if( diagnosisSystemInfo == null ) continue;
            Variation[] v = diagnosisSystemInfo.getParallelDiagnosisVariations( true, session, params, xmlContainer );
            if( v.length != 0 ) return true;
        }//for

        return false;

    }//existParallelDiagnosisVariations

    /**
     * Test values: true at the first system with any test-value variation.
     */
    public boolean existTestValuesVariations( Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        for( int i=0 ; i < systemInfos.length ; i++ ) {
            Variation[] v = systemInfos[i].getTestValuesVariations( true, session, params, xmlContainer );
            if( v.length != 0 ) return true;
        }//for

        return false;

    }//existTestValuesVariations

    /**
     * Repair times: the same scan, with false when no system has any.
     */
    public boolean existRepairTimesVariations( Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer ) throws PDAppServerException {

        for( int i=0 ; i < systemInfos.length ; i++ ) {
            Variation[] v = systemInfos[i].getRepairTimesVariations( true, session, params, xmlContainer );
            if( v.length != 0 ) return true;
        }//for

        return false;

    }//existRepairTimesVariations
    /*
     * end of "exist..Variations" methods
     */

    /**
     * Reset system info variation texts by clearing the recorded ones
     *
     */
    private void resetSystemInfoVariationTexts( Variation[] variations ){
        // Empties the Vector shared with the caller; a null Vector here raises
        // NullPointerException in the aggregating branch that called it.
        selectedSystemInfoVariationTexts.clear();
    }//resetSystemInfoVariationTexts

}//InternalSystemDataProviderFactory
