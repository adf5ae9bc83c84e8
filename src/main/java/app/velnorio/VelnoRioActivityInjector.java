/*
 * Hilt entry point installed in the activity component, through which PdfAuthenticationActivity
 * receives its injected members.
 */
package app.velnorio;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import ir.nortetec.elvatro.auth.PdfAuthenticationActivity;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
        topLevelClass = PdfAuthenticationActivity.class
)
@GeneratedEntryPoint
public interface VelnoRioActivityInjector {
    void injectPdfAuthenticationActivity(PdfAuthenticationActivity reference);
}
