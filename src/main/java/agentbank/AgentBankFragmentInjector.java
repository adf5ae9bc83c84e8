package agentbank;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import ir.elvatro.efdocclient.ui.promissorynoteissuance.agentbank.AgentBankFragment;

/**
 * Hilt entry point in the fragment component, written by hand in the form Hilt generates; the
 * fragment component implements it to inject AgentBankFragment.
 */
@OriginatingElement(topLevelClass = AgentBankFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface AgentBankFragmentInjector {
 void injectAgentBankFragment(AgentBankFragment fragment);
}
