package org.elvatro;

/**
 * firstService and thirdService are separate AlwaysEnabledPolicy instances.
 */
public class ServiceContainer {

    public Validatable firstService = new AlwaysEnabledPolicy();
    public Validatable secondService = new AlwaysEnabledPolicy2();
    public Validatable thirdService = new AlwaysEnabledPolicy();
}
