var HelloNls = { greeting: "Hello" };
