package org.elvatro;

/**
 * firstService and thirdService are separate FirstValidationPolicy instances.
 */
public class ServiceContainer {

    public Validatable firstService = new FirstValidationPolicy();
    public Validatable secondService = new SecondValidationPolicy();
    public Validatable thirdService = new FirstValidationPolicy();
}
