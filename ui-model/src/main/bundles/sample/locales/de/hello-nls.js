HelloNls.greeting = "Hallo";
